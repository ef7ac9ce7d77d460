package com.raldavo.survey;

import com.parse.fl;
import com.parse.ph;

/**
 * Callback that ignores both the result and any error.
 */
class NoOpFetchCallback extends ph {
	
	NoOpFetchCallback() {
		super();
	}

	@Override
	public void a(fl e) {
	}
}

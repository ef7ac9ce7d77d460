package com.raldavo.survey;

import com.parse.fl;
import com.parse.ph;

/**
 * Save callback that ignores both the result and any error.
 */
class NoOpSaveCallback extends ph {

	NoOpSaveCallback() {
		super();
	}
	
	@Override
	public void a(fl e) {
	}
}

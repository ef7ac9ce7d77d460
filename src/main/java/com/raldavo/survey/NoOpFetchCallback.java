/*
 * Save callback whose completion handler ignores both the outcome and any error.
 */
package com.raldavo.survey;

import com.parse.ParseException;
import com.parse.SaveCallback;

class NoOpFetchCallback implements SaveCallback {
	
	NoOpFetchCallback() {
		super();
	}

	@Override
	public void done(ParseException e) {
	}
}

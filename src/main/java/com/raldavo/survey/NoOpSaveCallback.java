/*
 * Save callback with an empty completion handler, so a save can run with no follow-up.
 */
package com.raldavo.survey;

import com.parse.ParseException;
import com.parse.SaveCallback;

class NoOpSaveCallback implements SaveCallback {

	NoOpSaveCallback() {
		super();
	}
	
	@Override
	public void done(ParseException e) {
	}
}

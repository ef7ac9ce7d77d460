/*
 * Closes the export activity with the bottom-down transition once a dialog reports a result;
 * cancelling the dialog does nothing.
 */
package com.raldavo.report;

import com.raldavo.dialog.DialogCallback;
import com.raldavo.loop.AppUtils;

class ExportCallback implements DialogCallback {
	
	ExportSurveyActivity activity = null;
	
	ExportCallback(ExportSurveyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object object) {
		activity.finish();
		
		AppUtils.animateBottomDown(activity);
	}

	@Override
	public void onCancelled() {}
	
}

/*
 * Receives the outcome of the export request: it dismisses the loading dialog first, then shows a
 * success message or an error message built from the exception.
 */
package com.raldavo.report;

import com.raldavo.dialog.DialogManager;
import com.raldavo.loop.R;
import com.parse.FunctionCallback;
import com.parse.ParseException;

class ExportSaveCallback implements FunctionCallback<Object> {
	
	ExportSurveyActivity activity = null;
	
	ExportSaveCallback(ExportSurveyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(Object result, ParseException e) {
		
		activity.dialogManager.dismissLoading();
		
		// A null exception means the export succeeded; both messages use the same
		// activity.dialogCallback.
		if (e == null) {
			activity.dialogManager.showMessage(activity.getString(R.string.export_success_title), activity.getString(R.string.export_success_message), "notify", activity.dialogCallback);			
		} else {
			activity.dialogManager.showMessage(activity.getString(R.string.error_title), DialogManager.errorMessage(e), "", activity.dialogCallback);
		}
	}
	
}

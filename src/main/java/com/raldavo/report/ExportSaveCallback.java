package com.raldavo.report;

import com.raldavo.dialog.DialogManager;
import com.raldavo.loop.R;
import com.parse.fl;
import com.parse.o;

class ExportSaveCallback extends o {
	
	ExportSurveyActivity activity = null;
	
	ExportSaveCallback(ExportSurveyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Object result, fl e) {
		
		activity.dialogManager.dismissLoading();
		
		if (e == null) {
			activity.dialogManager.showMessage(activity.getString(R.string.export_success_title), activity.getString(R.string.export_success_message), "notify", activity.dialogCallback);			
		} else {
			activity.dialogManager.showMessage(activity.getString(R.string.error_title), DialogManager.errorMessage(e), "", activity.dialogCallback);
		}
	}
	
}

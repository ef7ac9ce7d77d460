/*
 * Starts exporting the activity's survey to the address typed in its email field, then shows a
 * loading message while the request runs.
 */
package com.raldavo.report;

import android.view.View;

import com.raldavo.loop.R;

class ExportButtonClickListener implements View.OnClickListener {
	
	ExportSurveyActivity activity = null;
	
	ExportButtonClickListener(ExportSurveyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.exportSurvey(activity.surveyId, activity.emailField.getText().toString());
		activity.dialogManager.showLoadingMessage(activity.getString(R.string.export_progress), "Loading");
	}
	
}

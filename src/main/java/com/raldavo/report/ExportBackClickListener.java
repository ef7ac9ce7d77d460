/*
 * Closes the export screen when its back control is clicked, then applies the bottom-down
 * transition to the closing activity.
 */
package com.raldavo.report;

import android.view.View;

import com.raldavo.loop.AppUtils;

class ExportBackClickListener implements View.OnClickListener {
	
	ExportSurveyActivity activity = null;
	
	ExportBackClickListener(ExportSurveyActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
			
		activity.finish();
		
		AppUtils.animateBottomDown(activity);
	}
	
}

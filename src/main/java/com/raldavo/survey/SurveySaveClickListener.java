/*
 * Hides the keyboard, then saves using the title currently stored on the survey object.
 */
package com.raldavo.survey;

import android.view.View;

class SurveySaveClickListener implements View.OnClickListener {
	
	final TemplateActivity activity;

	SurveySaveClickListener(TemplateActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
		activity.save(activity.survey.getString("title"));
	}
}

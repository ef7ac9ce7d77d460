package com.raldavo.survey;

import android.view.View;

/**
 * The save button goes through onBackStep, the same path as going back.
 */
class SaveClickListener implements View.OnClickListener {
	
	final TemplateActivity activity;

	SaveClickListener(TemplateActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackStep();
	}
}

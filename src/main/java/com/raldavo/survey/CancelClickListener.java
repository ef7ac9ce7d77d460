package com.raldavo.survey;

import android.view.View;

/**
 * The cancel button goes through onBackStep, the same path as going back.
 */
class CancelClickListener implements View.OnClickListener {
	
	final TemplateActivity activity;

	CancelClickListener(TemplateActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		// Any change to onBackStep changes what cancel does as well.
		activity.onBackStep();
	}
}

/*
 * Confirms the theme screen. It keeps the raw theme as savedTheme, stores its filtered form in
 * themeMap, copies the entered title onto the survey, then sets mode 6.
 */
package com.raldavo.survey;

import android.util.Log;
import android.view.View;

class ThemeConfirmClickListener implements View.OnClickListener {
	final TemplateActivity activity;

	ThemeConfirmClickListener(TemplateActivity templateActivity) {
		activity = templateActivity;
	}

	@Override
	public void onClick(View v) {
		activity.savedTheme = activity.themeFragment.getTheme();
		activity.themeMap = TemplateActivity.filterTheme(activity, activity.savedTheme);
		activity.survey.put("title", activity.themeFragment.getTitle());
		Log.i("Survey", "mThemeObject = " + activity.themeMap);

		TemplateActivity.setMode(activity, 6, true);
	}
}

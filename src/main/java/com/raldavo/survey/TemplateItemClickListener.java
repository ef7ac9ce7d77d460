/*
 * Opens a tapped template. The list position picks the survey from the activity's items, its
 * stored theme is kept as savedTheme and filtered into themeMap, and then mode 1 is set.
 */
package com.raldavo.survey;

import android.view.View;
import android.widget.AdapterView;

import com.parse.ParseObject;

import java.util.HashMap;

class TemplateItemClickListener implements AdapterView.OnItemClickListener {
	final TemplateActivity activity;

	TemplateItemClickListener(TemplateActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.survey = (ParseObject) activity.items.get(position);
		activity.savedTheme = (HashMap) activity.survey.getMap("theme");
		activity.themeMap = TemplateActivity.filterTheme(activity, activity.savedTheme);
		TemplateActivity.setMode(activity, 1, true);
	}
}

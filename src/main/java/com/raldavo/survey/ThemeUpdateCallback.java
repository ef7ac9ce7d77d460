package com.raldavo.survey;

import com.parse.ParseObject;

/**
 * Handles a chosen question type: replaces the pending question or inserts a new one, then returns
 * to the detail.
 */
class ThemeUpdateCallback implements OnTemplateTypeSelectedListener {
	final TemplateActivity activity;

	ThemeUpdateCallback(TemplateActivity templateActivity) {
		activity = templateActivity;
	}

	@Override
	public void onTypeSelected(ParseObject survey) {
		// A pending callback means an existing question is being edited, so no new one is added.
		if (activity.pendingCallback != null) {
			activity.pendingCallback.setQuestion(survey);
			activity.detailFragment.refresh();
		} else {
			// pendingIndex gives where the new question is inserted.
			activity.detailFragment.addQuestion(survey, activity.pendingIndex);
		}
		TemplateActivity.setMode(activity, 4, true);
	}
}

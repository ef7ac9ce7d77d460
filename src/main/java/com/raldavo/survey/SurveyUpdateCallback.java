package com.raldavo.survey;

import com.raldavo.dialog.DialogCallback;
import com.parse.ParseObject;

/**
 * Handles the picker dialog's result: replaces the pending question or adds one, then updates the
 * count title.
 */
class SurveyUpdateCallback implements DialogCallback {
	final TemplateActivity activity;

	SurveyUpdateCallback(TemplateActivity a) {
		activity = a;
	}

	@Override
	public void onCancelled() {
		// do nothing
	}

	@Override
	public void onResult(Object item) {
		// The result must be a ParseObject.
		ParseObject dict = (ParseObject) item;
		if (activity.pendingCallback != null) {
			activity.pendingCallback.setQuestion(dict);
			activity.detailFragment.refresh();
		} else {
			// With no pending callback this is a new question at pendingIndex.
			activity.detailFragment.addQuestion(dict, activity.pendingIndex);
		}
		String label = TemplateActivity.capLabel(activity, activity.detailFragment.getQuestionCount());
		activity.titleBar.setTitleText(label);
		
	}
}

package com.raldavo.survey;

import com.parse.ParseObject;

/**
 * Handles a chosen question type: replaces the pending question or inserts a new one, then returns
 * to the detail.
 */
class QuestionTypePickCallback implements OnTemplateTypeSelectedListener {
	final TemplateActivity activity;

	QuestionTypePickCallback(TemplateActivity templateActivity) {
		activity = templateActivity;
	}

	@Override
	public void onTypeSelected(ParseObject type) {
		// A pending question means an existing question is being edited, so no new one is added.
		if (activity.pendingQuestion != null) {
			activity.pendingQuestion.setQuestion(type);
			activity.detailFragment.refresh();
		} else {
			// pendingIndex gives where the new question is inserted.
			activity.detailFragment.addQuestion(type, activity.pendingIndex);
		}
		// Switches only after the edit, so the detail page shows the question already replaced or
		// added.
		TemplateActivity.setMode(activity, 4, true);
	}
}

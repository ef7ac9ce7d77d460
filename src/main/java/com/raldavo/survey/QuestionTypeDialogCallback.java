/*
 * Applies a question type chosen in a dialog. It either retypes the pending question and refreshes
 * the list or adds a new question, then refreshes the count title. Cancelling changes nothing.
 */
package com.raldavo.survey;

import com.raldavo.dialog.DialogCallback;
import com.parse.ParseObject;

class QuestionTypeDialogCallback implements DialogCallback {
	final TemplateActivity activity;

	QuestionTypeDialogCallback(TemplateActivity a) {
		activity = a;
	}

	@Override
	public void onCancelled() {
		// do nothing
	}

	@Override
	public void onResult(Object item) {
		ParseObject type = (ParseObject) item;
		if (activity.pendingQuestion != null) {
			activity.pendingQuestion.setQuestion(type);
			activity.detailFragment.refresh();
		} else {
			// With no pending question this is a new question at pendingIndex.
			activity.detailFragment.addQuestion(type, activity.pendingIndex);
		}
		String label = TemplateActivity.capLabel(activity, activity.detailFragment.getQuestionCount());
		activity.titleBar.setTitleText(label);
		
	}
}

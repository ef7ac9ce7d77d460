/*
 * On completion, cancels pending message 1 on the timeout handler and clears started. In mode 1 it
 * also resets the title to the question-count label.
 */
package com.raldavo.survey;

class TitleResetCallback implements OnDoneListener {
	
	final TemplateActivity activity;

	TitleResetCallback(TemplateActivity a) {
		activity = a;
	}
	@Override
	public void onDone() {
		activity.timeoutHandler.removeMessages(1);
		activity.started = false;
		if (activity.mode == 1) {
			String title = TemplateActivity.capLabel(activity, activity.detailFragment.getQuestionCount());
			activity.titleBar.setTitleText(title);
		}
	}
}

/*
 * Applies a new question order. The detail fragment reorders by the given list, the arrange
 * fragment is hidden and deactivated, and the title shows the updated question-count label.
 */
package com.raldavo.survey;

import java.util.ArrayList;

class ArrangeOrderCallback implements ArrangeOrderListener {
	final TemplateActivity activity;

	ArrangeOrderCallback(TemplateActivity a) {
		activity = a;
	}

	@Override
	public void onOrderChanged(ArrayList item) {
		activity.detailFragment.reorder(item);
		activity.arrangeFragment.setShown(false);
		activity.arrangeFragment.setActive(false);
		String title = TemplateActivity.capLabel(activity, activity.detailFragment.getQuestionCount());
		activity.titleBar.setTitleText(title);

	}
}

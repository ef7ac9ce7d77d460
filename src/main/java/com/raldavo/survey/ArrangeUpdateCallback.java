/*
 * Dialog callback that applies a rearranged question list with the same steps as
 * ArrangeOrderCallback: it reorders the detail fragment, hides and deactivates the arrange
 * fragment, and refreshes the count title. Cancelling leaves everything unchanged.
 */
package com.raldavo.survey;

import com.raldavo.dialog.DialogCallback;

import java.util.ArrayList;

class ArrangeUpdateCallback implements DialogCallback {
	
	final TemplateActivity activity;

	ArrangeUpdateCallback(TemplateActivity a) {
		activity = a;
	}

	@Override
	public void onCancelled() {
		// do nothing
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object item) {
		ArrayList result = (ArrayList) item;

		activity.detailFragment.reorder(result);
		activity.arrangeFragment.setShown(false);
		activity.arrangeFragment.setActive(false);
		String title = TemplateActivity.capLabel(activity, activity.detailFragment.getQuestionCount());
		activity.titleBar.setTitleText(title);
	}
}

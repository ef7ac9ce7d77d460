/*
 * Forwards a click on a detail row to the layout's listener, passing the survey id and the
 * question object stored in the clicked view's tag.
 */
package com.raldavo.report;

import android.view.View;

import com.parse.ParseObject;

class DetailClickListener implements View.OnClickListener {
	
	LoopReportDetailLayout layout = null;
	
	DetailClickListener(LoopReportDetailLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if(layout.detailListener != null) {
			layout.detailListener.onQuestionSelected(layout.surveyId, (ParseObject) v.getTag());
		}
	}
	
}

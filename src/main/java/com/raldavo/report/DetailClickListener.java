package com.raldavo.report;

import android.view.View;

import com.parse.hc;

class DetailClickListener implements View.OnClickListener {
	
	LoopReportDetailLayout layout = null;
	
	DetailClickListener(LoopReportDetailLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if(layout.onQuestionClickListener != null) {
			layout.onQuestionClickListener.onQuestionClick(layout.surveyId, (hc) v.getTag());
		}
	}
	
}

package com.raldavo.report;

import com.b.a.a.e;
import com.b.a.a.l;

class DetailRefreshListener implements l {
	
	LoopReportDetailLayout layout = null;
	
	DetailRefreshListener(LoopReportDetailLayout layout) {
		this.layout = layout;
	}

	@Override
	public void a(e refreshView) {
		// Refreshes are ignored while a load is in progress, so loads never overlap.
		if(!layout.isLoading) {
			layout.loadData(layout.surveyId, layout.surveyTitle, false);
		}
	}
	
}

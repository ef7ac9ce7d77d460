package com.raldavo.report;

import com.b.a.a.e;
import com.b.a.a.l;

class ReloadListener implements l {
	
	LoopReportFilterListView view = null;
	
	ReloadListener(LoopReportFilterListView view) {
		this.view = view;
	}

	/**
	 * Pull-to-refresh reloads the survey and question already shown.
	 */
	@Override
	public void a(e refreshView) {
		view.loadData(view.surveyId, view.question, false);
	}
	
}

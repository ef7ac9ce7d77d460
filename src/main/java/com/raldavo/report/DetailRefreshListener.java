/*
 * Reloads the survey data when the detail list is pulled to refresh, and ignores the pull while
 * layout.loading is set.
 */
package com.raldavo.report;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener {
	
	LoopReportDetailLayout layout = null;
	
	DetailRefreshListener(LoopReportDetailLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if(!layout.loading) {
			layout.loadSurveyData(layout.surveyId, layout.survey, false);
		}
	}
	
}

/*
 * Reloads the filter list view whenever it is pulled to refresh, with no check for a load already
 * in progress.
 */
package com.raldavo.report;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReloadListener implements PullToRefreshBase.OnRefreshListener {
	
	LoopReportFilterListView view = null;
	
	ReloadListener(LoopReportFilterListView view) {
		this.view = view;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		view.reload();
	}
	
}

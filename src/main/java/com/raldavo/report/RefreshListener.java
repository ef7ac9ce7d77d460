/*
 * Turns a pull-to-refresh gesture into a refresh request to the host; a pull during a running
 * refresh closes its spinner at once.
 */
package com.raldavo.report;

class RefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
	final LoopReportFragment fragment;

	RefreshListener(LoopReportFragment f){
		fragment = f;
	}
	
	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
		if(!fragment.refreshing){
			fragment.markRefreshing();
		}else{
			fragment.refreshLayout.onRefreshComplete();
		}
	}

}

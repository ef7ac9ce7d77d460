package com.raldavo.report;

/**
 * Starts a refresh on pull; a pull during a refresh already in progress just closes the spinner.
 */
class RefreshListener implements com.b.a.a.l {
	final LoopReportFragment fragment;

	RefreshListener(LoopReportFragment f){
		fragment = f;
	}
	
	@Override
	public void a(com.b.a.a.e refreshView) {
		if(!fragment.refreshing){
			fragment.markRefreshing();
		}else{
			fragment.refreshLayout.refreshComplete();
		}
	}

}

/*
 * Answers a pull-to-refresh gesture by starting a stream load, unless the fragment's loading flag
 * shows one is already running.
 */
package com.raldavo.stream;

class RefreshCallback implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener{
	
	final StreamFragment fragment;
	
	RefreshCallback(StreamFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
		if(!fragment.loading){
			fragment.loadResponses()
			;
		}
		
	}
	
}

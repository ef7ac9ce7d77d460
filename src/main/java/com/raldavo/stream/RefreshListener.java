/*
 * Starts a stream load on each refresh call, without checking whether one is already running.
 */
package com.raldavo.stream;

class RefreshListener implements StreamListListener{
	
	final StreamFragment fragment;

	RefreshListener(StreamFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.loadResponses();
		
	}
	
}

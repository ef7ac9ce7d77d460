package com.raldavo.report;

/**
 * Adds the error row, delayed, for showOffline.
 */
class ReloadRunnable implements Runnable{
	final LoopReportFragment fragment;

	ReloadRunnable(LoopReportFragment f){
		fragment = f;
	}
	
	@Override
	public void run() {
		fragment.adapter.addErrorItem();
	}

}

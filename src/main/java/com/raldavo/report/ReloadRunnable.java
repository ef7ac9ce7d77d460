package com.raldavo.report;

/**
 * Runs the delayed adapter reload posted by onRefresh.
 */
class ReloadRunnable implements Runnable{
	final LoopReportFragment fragment;

	ReloadRunnable(LoopReportFragment f){
		fragment = f;
	}
	
	@Override
	public void run() {
		fragment.adapter.refresh();
	}

}

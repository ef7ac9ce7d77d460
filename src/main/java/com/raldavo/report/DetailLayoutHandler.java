/*
 * Applies survey load results to the detail layout on the handler's thread: message 0 carries a
 * loaded survey into the adapter, and message 1 marks a failure and schedules an error row 200 ms
 * later. Both paths clear the loading flag and end any running pull-to-refresh first, so a new
 * pull can start another load.
 */
package com.raldavo.report;

import android.os.Handler;
import android.os.Message;

import com.parse.ParseObject;

class DetailLayoutHandler extends Handler {
	
	LoopReportDetailLayout layout = null;
	
	DetailLayoutHandler(LoopReportDetailLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch(msg.what) {
		
		case 0:
				
			layout.loading = false;
			
			if (layout.listView != null) {
				if (layout.listView.isRefreshing()) {
					layout.listView.onRefreshComplete();
				}
			}
			
			layout.adapter.setSurvey((ParseObject) msg.obj);
			
			break;

			
		case 1:
			
			layout.loading = false;
			
			if (layout.listView != null) {
				if (layout.listView.isRefreshing()) {
					layout.listView.onRefreshComplete();
				}
			}
			
			layout.handler.postDelayed(new RetryDetailRunnable(this), 200);
			
			break;
		}
	}
}

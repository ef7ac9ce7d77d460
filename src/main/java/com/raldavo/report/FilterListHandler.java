package com.raldavo.report;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class FilterListHandler extends Handler {
	
	LoopReportFilterListView view = null;
	
	FilterListHandler(LoopReportFilterListView view) {
		this.view = view;
	}

	/**
	 * The list is stored on the view before the adapter rebuilds from view.items, so both
	 * hold the same list.
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		List filterList = (List) msg.obj;
		
		view.onRefreshComplete();
		
		view.items = filterList;
		
		view.adapter.setItems(view.items, view.questionId);
		view.adapter.notifyDataSetChanged();
	}
	
}

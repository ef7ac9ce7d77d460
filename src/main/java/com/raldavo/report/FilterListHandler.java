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
	 * The list is stored on the view before the adapter rebuilds from view.submissions, so both
	 * hold the same list.
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		List filterList = (List) msg.obj;
		
		view.k();
		
		view.submissions = filterList;
		
		view.adapter.setItems(view.submissions, view.questionId);
		view.adapter.notifyDataSetChanged();
	}
	
}

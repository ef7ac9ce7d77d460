package com.raldavo.report;

import android.os.Message;

import com.parse.fl;
import com.parse.n;

import java.util.List;

class SurveyQueryCallback extends n {

	LoopReportFilterListView view = null;
	
	SurveyQueryCallback(LoopReportFilterListView view) {
		this.view = view;
	}

	@Override
	public void a(List filterList, fl e) {
			
		if (filterList != null) {
			
			Message message = new Message();
			message.obj = filterList;
			
			view.handler.sendMessage(message);
	    }
		else {
			
			view.k();
					
			view.handler.postDelayed(new RetryRunnable(this), 200);
	    }
	}
	
}

/*
 * Hands the result of the submission query to the filter list: a result list is posted to the
 * view's handler, and a null list ends the refresh and adds an error row 200 ms later.
 */
package com.raldavo.report;

import android.os.Message;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class SurveyQueryCallback implements FindCallback<ParseObject> {

	LoopReportFilterListView view = null;
	
	SurveyQueryCallback(LoopReportFilterListView view) {
		this.view = view;
	}

	@Override
	public void done(List filterList, ParseException e) {
			
		// The exception is not checked; only a null list counts as a failure.
		if (filterList != null) {
			
			Message message = new Message();
			message.obj = filterList;
			
			view.handler.sendMessage(message);
	    }
		else {
			
			view.onRefreshComplete();
					
			view.handler.postDelayed(new RetryRunnable(this), 200);
	    }
	}
	
}

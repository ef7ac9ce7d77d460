package com.raldavo.report;

import android.os.Message;
import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives query results for one report and forwards the first object to the detail layout's
 * handler.
 */
class ReportDataCallback implements FindCallback<ParseObject> {
	final LoopReportDetailLayout detailLayout;

	private String requestId = "";
	
	public ReportDataCallback(LoopReportDetailLayout dl, String id){
		super();
		detailLayout = dl;
		requestId = id;
	}
	
	@Override
	public void done(List os, ParseException e) {
		Log.i("RaldaVo","data back request = " + requestId + ", now id = " + detailLayout.surveyId);
		// ignore results that belong to a report no longer shown
		if(!requestId.endsWith(detailLayout.surveyId)){
			return;
		}
		if(os != null){
			Log.i("RaldaVo","object size : " + os.size());
			int count = 0;
			for(ParseObject o : (List<ParseObject>)os){
				Log.d("RaldaVo","[" + count + "] title = " + o.getString("title"));
				Log.d("RaldaVo","[" + count + "] title = " + o.getString("title"));
				ArrayList<ParseObject> questions = (ArrayList<ParseObject>) o.get("questions");
				for(int i = 0; i < questions.size(); i++){
					Log.v("RaldaVo", "   [" + i + "] label = " + questions.get(i).getString("label"));
					Log.v("RaldaVo", "   [" + i + "] type = " + questions.get(i).getString("type"));
				}
				count ++;
			}
			// An empty list (the survey is gone) is sent as a failure, so the layout keeps what it
			// showed before and ends the load.
			if(os.size() != 0){
				Message msg = new Message();
				msg.what = 0;
				msg.obj = os.get(0);
				// Dropping any queued message 0 first means only the latest result is delivered,
				// one second later.
				detailLayout.handler.removeMessages(0);
				detailLayout.handler.sendMessageDelayed(msg, 1000);
			}else{
				detailLayout.handler.sendEmptyMessage(1);
			}
		}else if(e != null){
			// With no list, an error also sends message 1.
			detailLayout.handler.sendEmptyMessage(1);
		}
	}

}

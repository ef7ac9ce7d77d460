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
	
	public ReportDataCallback(LoopReportDetailLayout layout, String id){
		super();
		detailLayout = layout;
		requestId = id;
	}
	
	@Override
	public void done(List surveys, ParseException e) {
		Log.i("RaldaVo","data back request = " + requestId + ", now id = " + detailLayout.surveyId);
		// ignore results that belong to a report no longer shown
		if(!requestId.endsWith(detailLayout.surveyId)){
			return;
		}
		if(surveys != null){
			Log.i("RaldaVo","object size : " + surveys.size());
			int count = 0;
			for(ParseObject survey : (List<ParseObject>)surveys){
				Log.d("RaldaVo","[" + count + "] title = " + survey.getString("title"));
				Log.d("RaldaVo","[" + count + "] title = " + survey.getString("title"));
				ArrayList<ParseObject> questions = (ArrayList<ParseObject>) survey.get("questions");
				for(int i = 0; i < questions.size(); i++){
					Log.v("RaldaVo", "   [" + i + "] label = " + questions.get(i).getString("label"));
					Log.v("RaldaVo", "   [" + i + "] type = " + questions.get(i).getString("type"));
				}
				count ++;
			}
			// An empty list (the survey is gone) is sent as a failure, so the layout keeps what it
			// showed before and ends the load.
			if(surveys.size() != 0){
				Message msg = new Message();
				msg.what = 0;
				msg.obj = surveys.get(0);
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

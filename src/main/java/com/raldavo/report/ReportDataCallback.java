package com.raldavo.report;

import android.os.Message;
import android.util.Log;

import com.parse.fl;
import com.parse.hc;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives query results for one report and forwards the first object to the detail layout's
 * handler.
 */
class ReportDataCallback extends com.parse.n {
	final LoopReportDetailLayout detailLayout;

	private String requestId = "";
	
	public ReportDataCallback(LoopReportDetailLayout dl, String id){
		super();
		detailLayout = dl;
		requestId = id;
	}
	
	@Override
	public void a(List os, fl e) {
		Log.i("RaldaVo","data back request = " + requestId + ", now id = " + detailLayout.reportId);
		// ignore results that belong to a report no longer shown
		if(!requestId.endsWith(detailLayout.reportId)){
			return;
		}
		if(os != null){
			Log.i("RaldaVo","object size : " + os.size());
			int count = 0;
			for(hc o : (List<hc>)os){
				Log.d("RaldaVo","[" + count + "] title = " + o.i("title"));
				Log.d("RaldaVo","[" + count + "] title = " + o.i("title"));
				ArrayList<hc> questions = (ArrayList<hc>) o.t("questions");
				for(int i = 0; i < questions.size(); i++){
					Log.v("RaldaVo", "   [" + i + "] label = " + questions.get(i).i("label"));
					Log.v("RaldaVo", "   [" + i + "] type = " + questions.get(i).i("type"));
				}
				count ++;
			}
			// An empty list sends nothing, so the layout keeps what it showed before.
			if(os.size() != 0){
				Message msg = new Message();
				msg.what = 0;
				msg.obj = os.get(0);
				// Dropping any queued message 0 first means only the latest result is delivered,
				// one second later.
				detailLayout.handler.removeMessages(0);
				detailLayout.handler.sendMessageDelayed(msg, 1000);
			}
		}else if(e != null){
			// Message 1 is sent only when no list came back and an error is present.
			detailLayout.handler.sendEmptyMessage(1);
		}
	}

}

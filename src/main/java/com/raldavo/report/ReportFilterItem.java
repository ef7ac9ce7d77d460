package com.raldavo.report;

import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.parse.hc;

import java.util.ArrayList;
import java.util.Date;

/**
 * One row of ReportFilterAdapter, either a submission (TYPE_FILTER) or an error row.
 */
public class ReportFilterItem {
	
	final ReportFilterAdapter adapter;
	
	public static final int TYPE_FILTER = 0;
	public static final int TYPE_ERROR = 1;
	public static final int NUM_TYPES = 2;
	
	public int type = -1;
	
	public hc Survey = null;
	
	public String admin;
	public String text;
	public Date date;
	
	public ReportFilterItem(ReportFilterAdapter adapter, int type) {
		
		this.adapter = adapter;
		
		this.Survey = null;
		
		this.type = type;
	}
	
	/**
	 * The first response whose question id equals questionObjectId is used. If none matches,
	 * admin, text and date stay null. Every response must carry a question, or the lookup throws.
	 */
	public ReportFilterItem(ReportFilterAdapter adapter, hc filter, final String questionObjectId) {
		
		this.adapter = adapter;
		
		this.Survey = null;
		this.type = TYPE_FILTER;
		
		this.Survey = filter;
		
		hc response = null;
		
		ArrayList responses = (ArrayList) Survey.t("responses");
		
		// Find the response that answers the given question
		for(int numResponses=0; numResponses<responses.size(); numResponses++) {
			
			hc thisResponse = (hc) responses.get(numResponses);
			
			hc question = thisResponse.q("question");
			
			if(question.x().equals(questionObjectId)) {
				
				response = thisResponse;
				
				break;
			}
		}
		
		if(response != null) {
			
			this.admin = Survey.i("author");
			// A missing or empty author is shown as the anonymous string.
			if(admin == null || admin.length() == 0) {
				this.admin = LoopApplication.getInstance().getString(R.string.anonymous);
			}
			
			this.text = response.i("text");
			this.date = response.r();
		}
	}

}

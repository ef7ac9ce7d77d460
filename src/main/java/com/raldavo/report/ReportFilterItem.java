package com.raldavo.report;

import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.parse.ParseObject;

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
	
	public ParseObject Survey = null;
	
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
	public ReportFilterItem(ReportFilterAdapter adapter, ParseObject filter, final String questionObjectId) {
		
		this.adapter = adapter;
		
		this.Survey = null;
		this.type = TYPE_FILTER;
		
		this.Survey = filter;
		
		ParseObject response = null;
		
		ArrayList responses = (ArrayList) Survey.get("responses");
		
		// Find the response that answers the given question
		for(int numResponses=0; numResponses<responses.size(); numResponses++) {
			
			ParseObject thisResponse = (ParseObject) responses.get(numResponses);
			
			ParseObject question = thisResponse.getParseObject("question");
			
			if(question.getObjectId().equals(questionObjectId)) {
				
				response = thisResponse;
				
				break;
			}
		}
		
		if(response != null) {
			
			this.admin = Survey.getString("author");
			// A missing or empty author is shown as the anonymous string.
			if(admin == null || admin.length() == 0) {
				this.admin = LoopApplication.getInstance().getString(R.string.anonymous);
			}
			
			this.text = response.getString("text");
			this.date = response.getCreatedAt();
		}
	}

}

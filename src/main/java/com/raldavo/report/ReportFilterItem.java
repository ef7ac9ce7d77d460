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
	
	public ParseObject submission = null;
	
	public String author;
	public String text;
	public Date date;
	
	public ReportFilterItem(ReportFilterAdapter adapter, int type) {
		
		this.adapter = adapter;
		
		this.submission = null;
		
		this.type = type;
	}
	
	/**
	 * The first response whose question id equals questionObjectId is used. If none matches,
	 * author, text and date stay null. Every response must carry a question, or the lookup throws.
	 */
	public ReportFilterItem(ReportFilterAdapter adapter, ParseObject submission, final String questionObjectId) {
		
		this.adapter = adapter;
		
		this.type = TYPE_FILTER;
		
		this.submission = submission;
		
		ParseObject response = null;
		
		ArrayList responses = (ArrayList) submission.get("responses");
		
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
			
			this.author = submission.getString("author");
			// A missing or empty author is shown as the anonymous string.
			if(author == null || author.length() == 0) {
				this.author = LoopApplication.getInstance().getString(R.string.anonymous);
			}
			
			this.text = response.getString("text");
			this.date = response.getCreatedAt();
		}
	}

}

/*
 * Turns one survey question object into a detail row: it picks a text or list view type from the
 * question type, reads the response count, and pairs each answer name with its summary count while
 * tracking the index of the largest count. Star questions get their answers reversed and the max
 * index mirrored to match. The other constructor builds a bare row of a given type, which the
 * adapter uses for error rows.
 */
package com.raldavo.report;

import android.util.Log;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReportQuestion {
	
	final ReportDetailAdapter adapter;
	
	public static final int TYPE_LIST_ITEM = 0;
	public static final int TYPE_TEXT_ITEM = 1;
	public static final int TYPE_ERROR = 2;
	public static final int NUM_TYPES = 3;
	
	public int viewType = -1;
	
	public ParseObject question = null;
	
	public String label = "";
	public String type = "";
	
	public ArrayList answers = new ArrayList();
	
	public int responseCount = 0;
	
	public int maxIndex = -1;
	public int maxCount = -1;
	
	public ReportQuestion(ReportDetailAdapter adapter, int viewType) {
		
		this.adapter = adapter;
		
		this.question = null;
		
		this.label = "";
		this.type = "";
		
		this.answers = new ArrayList();
		
		this.maxIndex = -1;
		this.maxCount = -1;
		
		this.viewType = viewType;
	}
	
	public ReportQuestion(ReportDetailAdapter adapter, ParseObject question) {
		
		this.adapter = adapter;
		
		this.answers = new ArrayList();
		
		this.maxIndex = -1;
		this.maxCount = -1;
		
		this.question = question;
		
		this.label = (String) question.get("label");
		this.type = (String) question.get("type");
		
		// Only comment and email questions use the text row; every other type, a null type
		// included, becomes a list row.
		if("comment".equals(type) || "email".equals(type)) {
			this.viewType = TYPE_TEXT_ITEM;
		}
		else {
			this.viewType = TYPE_LIST_ITEM;
		}
		
		answers.clear();
		
		ArrayList answersList = new ArrayList();
				
		// Without a responses key the count stays 0.
		if(question.containsKey("responses")) {
			
			responseCount = question.getInt("responses");
		}
		
		if(question.containsKey("answers")) {
			
			Log.i("RaldaVo", "[" + type + "} " + "question.get(\"answers\") = " + question.get("answers"));
			
			ArrayList answersNamesList = (ArrayList) question.get("answers");
			
			List summariesList = question.getList("summaries");
			
			Log.i("RaldaVo", "answer size = " + answersNamesList.size());
				
			if(summariesList != null) {
				
				Log.i("RaldaVo", "summaries size = " + summariesList.size());
				
				// The loop stops at the shorter list, so answer names without a summary are
				// dropped; for example, 5 names and 3 summaries give 3 answers.
				for(int index=0; index<answersNamesList.size() && index<summariesList.size(); index++) {
					
					Object o = summariesList.get(index);
					
					// JSON null summaries are skipped, so later answers shift down; maxIndex counts
					// the answers kept.
					if(o != JSONObject.NULL) {
						
						ParseObject summaryDict = (ParseObject) summariesList.get(index);
						
						if(summaryDict.isDataAvailable()) {
														
							// The strict comparison keeps the first answer on a tie. Only
							// summaries passing isDataAvailable() can become the maximum.
							if(summaryDict.getInt("count") > maxCount) {
								maxCount = summaryDict.getInt("count");
								maxIndex = answersList.size();
							}
						}
						
						answersList.add(new AnswerSummary(adapter, (String) answersNamesList.get(index), summaryDict.getInt("count")));
					}
					else {
						Log.e("RaldaVo", "Problem with summary " + o + " for " + answersNamesList);
					}
				}
			}
			else {
				// Without summaries each answer gets a count of 0, and maxIndex and maxCount stay
				// -1.
				for(int index=0; index<answersNamesList.size(); index++) {
					answersList.add(new AnswerSummary(adapter, (String) answersNamesList.get(index), 0));
				}
			}
			
			// Star ratings are shown in reverse order
			if("star".equals(type)) {
				
				for(int index=(answersList.size() - 1); index>=0; index--) {
					answers.add((AnswerSummary) answersList.get(index));
				}
				
				// Mirrors the max index after the reversal; for example, with 5 answers a max at
				// index 1 moves to index 3.
				maxIndex = (answersList.size() - 1) - maxIndex;
			}
			else {
				answers.addAll(answersList);
			}
		}
		
		Log.i("RaldaVo", "max = " + maxCount + ", maxIndex = " + maxIndex);
	}
	
	/**
	 * A question whose label or type is null counts as invalid, and setSurvey skips it.
	 */
	public boolean isValid() {
		
		return (label != null && type != null);
	}
	
}

/*
 * Holds one answer's text and its response count, tied to the detail adapter that created it.
 */
package com.raldavo.report;

public class AnswerSummary {
	
	final ReportDetailAdapter adapter;
	
	public String answer = "";
	public int count = 0;
	
	public AnswerSummary(ReportDetailAdapter adapter, String answer, int count) {
		
		this.adapter = adapter;
		
		this.answer = answer;
		this.count = count;
	}
	
}

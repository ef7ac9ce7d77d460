/*
 * Holds one row of the survey list: either a survey with its title and submission count, or a bare
 * no-data or error row with no survey.
 */
package com.raldavo.report;

import com.parse.ParseObject;

class SurveyItem {
	
	final ReportSurveyAdapter adapter;
	
	public int type = 1;
	
	public ParseObject survey = null;
	public String title = null;
	
	public int submissions = 0;
	
	public SurveyItem(ReportSurveyAdapter adapter, int type) {
		
		this.adapter = adapter;
		
		this.survey = null;
		this.title = null;
		this.submissions = 0;
		
		this.type = type;
	}
	
	public SurveyItem(ReportSurveyAdapter adapter, ParseObject survey) {
		
		this.adapter = adapter;
		
		// 1 matches the adapter's survey row type.
		this.type = 1;
		
		this.survey = survey;
		this.title = survey.getString("title");
		this.submissions = survey.getInt("submissions");
	}
	
}

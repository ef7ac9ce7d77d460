package com.raldavo.report;

import com.parse.ParseObject;

class SurveyItem {
	
	final ReportSurveyAdapter adapter;
	
	/**
	 * 1 must stay equal to typeSurvey in ReportSurveyAdapter.
	 */
	public int type = 1;
	
	public ParseObject Survey = null;
	public String title = null;
	
	public int submissions = 0;
	
	public SurveyItem(ReportSurveyAdapter adapter, int type) {
		
		this.adapter = adapter;
		
		this.Survey = null;
		this.title = null;
		this.submissions = 0;
		
		this.type = type;
	}
	
	/**
	 * Reads the title and submission count from the survey object once. The row does not follow
	 * later changes to it.
	 */
	public SurveyItem(ReportSurveyAdapter adapter, ParseObject surveyDict) {
		
		this.adapter = adapter;
		
		this.Survey = null;
		this.title = null;
		this.submissions = 0;
		this.type = 1;
		
		this.Survey = surveyDict;
		this.title = surveyDict.getString("title");
		this.submissions = surveyDict.getInt("submissions");
	}
	
}

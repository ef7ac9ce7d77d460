/*
 * Row model for the survey list. A row is either a bare row of a given view type or a survey row
 * that copies the title and submission count from its ParseObject.
 */
package com.raldavo.survey;

import com.parse.ParseObject;

class SurveyListItem {
	final SurveyListAdapter owner;
	public int viewType = 1;
	public ParseObject survey = null;
	public String title = null;
	public int submissionCount = 0;

	public SurveyListItem(SurveyListAdapter a, int viewType) {
		owner = a;
		this.viewType = viewType;
	}

	/**
	 * A survey row always uses view type 1, whatever the default is.
	 */
	public SurveyListItem(SurveyListAdapter a, ParseObject survey) {
		owner = a;
		viewType = 1;
		this.survey = survey;
		this.title = survey.getString("title");
		this.submissionCount = survey.getInt("submissions");
	}
}

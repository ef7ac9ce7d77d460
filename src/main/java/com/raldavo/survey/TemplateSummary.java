package com.raldavo.survey;

import com.parse.ParseObject;

/**
 * One row in the survey list; the survey constructor reads title and submission count.
 */
class TemplateSummary {
	final SurveyListAdapter owner;
	/**
	 * Defaults to 1, the value the survey constructor also uses.
	 */
	public int position = 1;
	public ParseObject survey = null;
	public String title = null;
	public int submissionCount = 0;

	public TemplateSummary(SurveyListAdapter a, int pos) {
		owner = a;
		position = pos;
	}

	public TemplateSummary(SurveyListAdapter a, ParseObject survey) {
		owner = a;
		position = 1;
		this.survey = survey;
		this.title = survey.getString("title");
		this.submissionCount = survey.getInt("submissions");
	}
}

/*
 * Stores the survey id and question picked in the report detail on the fragment, then slides to
 * the filter list page (4).
 */
package com.raldavo.report;

import com.parse.ParseObject;

class DetailSelectionListener implements QuestionDetailListener {
	final LoopReportFragment fragment;

	DetailSelectionListener(LoopReportFragment f){
		fragment = f;
	}
	
	@Override
	public void onQuestionSelected(String surveyId, ParseObject question) {
		fragment.filterSurveyId = surveyId;
		fragment.filterQuestion = question;
		fragment.showPage(4, true);
	}

}

/*
 * Reports a question picked for a survey, with that survey's id.
 */
package com.raldavo.report;

import com.parse.ParseObject;

public interface QuestionDetailListener {
	public void onQuestionSelected(String surveyId, ParseObject question);
}

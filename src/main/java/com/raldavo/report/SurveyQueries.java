package com.raldavo.report;

import android.util.Log;

import com.parse.hc;
import com.parse.jv;
import com.parse.km;
import com.parse.mo;

/**
 * Holder for survey queries.
 *
 */
public class SurveyQueries {
	
	/**
	 * The nested keys here (survey, responses, responses.question) are what ReportFilterItem reads
	 * from each submission. Rows are ordered by createdAt.
	 */
	public static jv getSubmissionQuery(final String SurveyObjectId, final hc q, final km Filter) {
		
		/**
		 * Filter submissions by the survey AND question of interest and a non-empty text in the corresponding response
		 */
		
		Log.d("RaldaVo", "getSubmissionQuery : surveyId = " + SurveyObjectId + ", question = " + q);
		
		jv surveyQuery = jv.a("Survey");
		surveyQuery.a("objectId", SurveyObjectId);
		surveyQuery.c("deleted", Boolean.TRUE);
		surveyQuery.a("owner", mo.j());		
				
		jv Question = jv.a("Response");
		Question.a("question", q);
		Question.c("text", "");
		
		jv query = jv.a("Submission");
		query.a(Filter);
		
		query.c("survey");
		query.c("responses");
		query.c("responses.question");
		
    	query.a("survey", surveyQuery);		
		query.a("responses", Question);		
		query.e("createdAt");
		
		return query;
	}
	
	/**
	 * Matches the survey whose objectId equals ownerObjectId. Each question's summaries are read
	 * later by ReportQuestion.
	 */
	public static jv getSurveyQuery(final String ownerObjectId, final km Filter) {
		
		jv query = jv.a("Survey");
		query.a(Filter);
		query.a("objectId", ownerObjectId);
		query.a("owner", mo.j());
		query.c("deleted", Boolean.valueOf(true));
		query.a(1);
					
		query.e("updatedAt");
		
		query.c("questions");
		query.c("questions.summaries");
		
		return query;
	}
	
}

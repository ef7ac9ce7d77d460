package com.raldavo.report;

import android.util.Log;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

/**
 * Holder for survey queries.
 *
 */
public class SurveyQueries {
	
	/**
	 * The nested keys here (survey, responses, responses.question) are what ReportFilterItem reads
	 * from each submission. Rows are ordered by createdAt.
	 */
	public static ParseQuery getSubmissionQuery(final String SurveyObjectId, final ParseObject q, final ParseQuery.CachePolicy Filter) {
		
		/**
		 * Filter submissions by the survey AND question of interest and a non-empty text in the corresponding response
		 */
		
		Log.d("RaldaVo", "getSubmissionQuery : surveyId = " + SurveyObjectId + ", question = " + q);
		
		ParseQuery surveyQuery = ParseQuery.getQuery("Survey");
		surveyQuery.whereEqualTo("objectId", SurveyObjectId);
		surveyQuery.whereNotEqualTo("deleted", Boolean.TRUE);
		surveyQuery.whereEqualTo("owner", ParseUser.getCurrentUser());		
				
		ParseQuery Question = ParseQuery.getQuery("Response");
		Question.whereEqualTo("question", q);
		Question.whereNotEqualTo("text", "");
		
		ParseQuery query = ParseQuery.getQuery("Submission");
		query.setCachePolicy(Filter);
		
		query.include("survey");
		query.include("responses");
		query.include("responses.question");
		
    	query.whereMatchesQuery("survey", surveyQuery);		
		query.whereMatchesQuery("responses", Question);		
		query.orderByDescending("createdAt");
		
		return query;
	}
	
	/**
	 * Matches the survey whose objectId equals ownerObjectId. Each question's summaries are read
	 * later by ReportQuestion.
	 */
	public static ParseQuery getSurveyQuery(final String ownerObjectId, final ParseQuery.CachePolicy Filter) {
		
		ParseQuery query = ParseQuery.getQuery("Survey");
		query.setCachePolicy(Filter);
		query.whereEqualTo("objectId", ownerObjectId);
		query.whereEqualTo("owner", ParseUser.getCurrentUser());
		query.whereNotEqualTo("deleted", Boolean.valueOf(true));
		query.setLimit(1);
					
		query.orderByDescending("updatedAt");
		
		query.include("questions");
		query.include("questions.summaries");
		
		return query;
	}
	
}

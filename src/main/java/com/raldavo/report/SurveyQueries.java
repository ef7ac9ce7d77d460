/*
 * Builds the Parse queries the report screens run: one for a single survey with its questions and
 * their summaries, and one for the submissions that answered a given question of that survey. Both
 * limit results to surveys owned by the current user and not marked deleted.
 */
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
	
	public static ParseQuery getSubmissionQuery(final String surveyId, final ParseObject question, final ParseQuery.CachePolicy cachePolicy) {
		
		/**
		 * Filter submissions by the survey AND question of interest and a non-empty text in the corresponding response
		 */
		
		Log.d("RaldaVo", "getSubmissionQuery : surveyId = " + surveyId + ", question = " + question);
		
		ParseQuery surveyQuery = ParseQuery.getQuery("Survey");
		surveyQuery.whereEqualTo("objectId", surveyId);
		surveyQuery.whereNotEqualTo("deleted", Boolean.TRUE);
		surveyQuery.whereEqualTo("owner", ParseUser.getCurrentUser());		
				
		ParseQuery responseQuery = ParseQuery.getQuery("Response");
		responseQuery.whereEqualTo("question", question);
		// Responses with empty text are left out, so only written answers match.
		responseQuery.whereNotEqualTo("text", "");
		
		ParseQuery query = ParseQuery.getQuery("Submission");
		query.setCachePolicy(cachePolicy);
		
		query.include("survey");
		query.include("responses");
		query.include("responses.question");
		
    	// A submission matches when its survey passes surveyQuery and at least one of its
    	// responses passes responseQuery.
    	query.whereMatchesQuery("survey", surveyQuery);		
		query.whereMatchesQuery("responses", responseQuery);		
		// Newest submissions come first.
		query.orderByDescending("createdAt");
		
		return query;
	}
	
	/**
	 * Matches the survey whose objectId equals surveyId. Each question's summaries are read
	 * later by ReportQuestion.
	 */
	public static ParseQuery getSurveyQuery(final String surveyId, final ParseQuery.CachePolicy cachePolicy) {
		
		ParseQuery query = ParseQuery.getQuery("Survey");
		query.setCachePolicy(cachePolicy);
		query.whereEqualTo("objectId", surveyId);
		query.whereEqualTo("owner", ParseUser.getCurrentUser());
		query.whereNotEqualTo("deleted", Boolean.valueOf(true));
		// objectId already picks out at most one survey; the limit and ordering only cap the
		// result.
		query.setLimit(1);
					
		query.orderByDescending("updatedAt");
		
		// Including questions and their summaries fetches them in the same request, so
		// ReportQuestion can read them from the survey.
		query.include("questions");
		query.include("questions.summaries");
		
		return query;
	}
	
}

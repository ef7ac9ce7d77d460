/*
 * Runs once the current user has been refreshed. It sets SurveyManager.isPro, then starts a
 * background lookup of the "builder" setting, which QuestionLimitCallback turns into the question
 * limit.
 */
package com.raldavo.survey;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.RefreshCallback;

class SettingsFetchCallback implements RefreshCallback {
	
	private final OnDoneListener callback;
	
	SettingsFetchCallback(OnDoneListener callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void done(
			ParseObject parseObject, 
			ParseException e) {

		// Pro means a level at or above minProLevel; for example, level 3 with a minimum of 3 is
		// pro and level 2 is not.
		SurveyManager.isPro = (ParseUser.getCurrentUser().getInt(
				"level") >= SurveyManager.minProLevel);

		ParseQuery query = ParseQuery.getQuery("Setting");
		query.whereEqualTo("key", "builder");
		// query from cache if possible, then server
		
		query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
		query.getFirstInBackground(
				new QuestionLimitCallback(this, callback));
	}
}

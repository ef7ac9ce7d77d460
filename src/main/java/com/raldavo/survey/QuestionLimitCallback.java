/*
 * Handles the result of fetching a settings record. It reads that record's "value" map and stores
 * either the pro or the regular question limit in SurveyManager.questionLimit, choosing by
 * SurveyManager.isPro. It then notifies the optional listener.
 */
package com.raldavo.survey;

import android.util.Log;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Map;

class QuestionLimitCallback implements GetCallback<ParseObject> {
	
	final SettingsFetchCallback parent;
	private final OnDoneListener callback;
	
	QuestionLimitCallback(
			SettingsFetchCallback parent,
			OnDoneListener callback) {
		super();
		this.parent = parent;
		this.callback = callback;
	}

	@Override
	public void done(
			ParseObject object,
			ParseException e) {
		
		// A null object leaves questionLimit as it was and skips the listener; the exception e is
		// never examined.
		if (object != null) {
			Map map = object.getMap("value");
			
			// isPro must already be set by SettingsFetchCallback before this runs, since it picks
			// which key is read.
			if (SurveyManager.isPro) {
	            SurveyManager.questionLimit = 
	            		(Integer)map.get("question_limit_pro");
	            Log.i("PollApp", 
	            		"maxQuestions =" + SurveyManager.questionLimit);
	            
			} else {
	            SurveyManager.questionLimit = 
	            		(Integer)map.get("question_limit");
	            Log.i("PollApp", 
	            		"maxQuestions =" + SurveyManager.questionLimit);
			}
			
			if (callback != null) {
				callback.onDone();
			}
		}
	}
}

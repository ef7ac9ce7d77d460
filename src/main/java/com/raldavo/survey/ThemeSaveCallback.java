/*
 * After an upload finishes, writes the theme map into the survey's theme field and saves the
 * survey in the background, so the caller's callback receives the survey save result.
 */
package com.raldavo.survey;

import android.util.Log;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import java.util.HashMap;

class ThemeSaveCallback implements SaveCallback {
	
	private final SaveCallback callback;
	private final ParseObject survey;
	private final HashMap themeMap;

	ThemeSaveCallback(ParseObject survey, HashMap theme, SaveCallback callback) {
		this.survey = survey;
		this.themeMap = theme;
		this.callback = callback;
	}

	@Override
	public void done(ParseException e) {
		if(e == null){
			Log.d("RaldaVo","background file save ok");
			// The theme is written only when the upload succeeded.
			survey.put("theme", themeMap);
			survey.saveInBackground(callback);
		}
		else{
			// Errors are logged and handed to the caller's callback.
			Log.e("RaldaVo","background file save error : " +e);
			callback.done(e);
		}
	}
}

package com.raldavo.survey;

import android.util.Log;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import java.util.HashMap;

/**
 * Writes the theme map onto the survey after a single file upload, then saves the survey.
 */
class ThemeSaveCallback implements SaveCallback {
	
	private final SaveCallback callback;
	private final ParseObject theme;
	private final HashMap themeMap;

	ThemeSaveCallback(ParseObject dict, HashMap theme, SaveCallback callback) {
		this.theme = dict;
		this.themeMap = theme;
		this.callback = callback;
	}

	@Override
	public void done(ParseException arg0) {
		if(arg0 == null){
			Log.d("RaldaVo","background file save ok");
			theme.put("theme", themeMap);
			theme.saveInBackground(callback);
		}
		else{
			// Errors are logged and handed to the caller's callback.
			Log.e("RaldaVo","background file save error : " +arg0);
			callback.done(arg0);
		}
	}
}

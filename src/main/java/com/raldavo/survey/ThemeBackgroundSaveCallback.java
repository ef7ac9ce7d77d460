package com.raldavo.survey;

import android.util.Log;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import java.util.HashMap;

/**
 * Second step of the logo chain; runs once the background file upload has ended.
 */
class ThemeBackgroundSaveCallback implements SaveCallback {

	final ThemeLogoSaveCallback parent;
	private final ParseObject survey;
	private final HashMap themeMap;
	private final SaveCallback callback;

	ThemeBackgroundSaveCallback(ThemeLogoSaveCallback parent, ParseObject survey, HashMap theme, SaveCallback callback) {
		this.parent = parent;
		this.survey = survey;
		this.themeMap = theme;
		this.callback = callback;
	}

	@Override
	public void done(ParseException e) {
		if(e == null){
			Log.d("RaldaVo","background file save ok");
			// The map holds the uploaded files, so it is stored only now that both uploads have
			// finished.
			survey.put("theme", themeMap);
			survey.saveInBackground(callback);
		}
		else{
			// On error the caller's callback gets the error.
			Log.e("RaldaVo","background file save error : " +e);
			callback.done(e);
		}
	}


}

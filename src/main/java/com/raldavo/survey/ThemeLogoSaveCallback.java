/*
 * Continues a theme save after the logo file upload. If the theme holds a background file, that
 * file is saved next and ThemeBackgroundSaveCallback finishes the chain. Otherwise the theme map
 * is written to the survey and the survey is saved. The caller's callback receives either the
 * survey save result or the earlier upload error.
 */
package com.raldavo.survey;

import android.util.Log;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import java.util.HashMap;

class ThemeLogoSaveCallback implements SaveCallback {
	
	private final ParseObject survey;
	private final HashMap themeMap;
	private final SaveCallback callback;

	ThemeLogoSaveCallback(HashMap theme, ParseObject survey, SaveCallback callback) {
		this.themeMap = theme;
		this.survey = survey;
		this.callback = callback;
	}

	@Override
	public void done(ParseException e) {
		if(e == null){
			Log.d("RaldaVo","logo file save ok");
			if(themeMap.get("background") != null){
				Log.d("RaldaVo","background file need to update 1");
				((ParseFile)themeMap.get("background")).saveInBackground(new ThemeBackgroundSaveCallback(this, survey, themeMap, callback));
			}
			else{
				survey.put("theme", themeMap);
				survey.saveInBackground(callback);
			}
		}else{
			// On failure the chain stops here: the theme is not written and the caller's callback
			// gets the error.
			Log.e("RaldaVo","logo file save error : " +e);
			callback.done(e);
		}
	}
}

/*
 * Receives the template query result for one language. A non-empty result replaces the activity's
 * items and the selection fragment's list, but only when its size differs from the current one. An
 * empty result without an error retries with a broader language, and an error is only logged.
 */
package com.raldavo.survey;

import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class TemplateQueryCallback implements FindCallback<ParseObject> {
	final TemplateActivity activity;
	private final String language;

	TemplateQueryCallback(TemplateActivity a, String language) {
		activity = a;
		this.language = language;
	}

	@Override
	public void done(List templates, ParseException e) {
		if (templates != null && templates.size() > 0) {
			if (activity.items.size() != templates.size()) {
				activity.items.clear();
				activity.items.addAll(templates);
				activity.selectFragment.setTemplates(activity.items);
				activity.selectFragment.setOnItemClickListener(activity.itemClickListener);
			}
		} else {
			if (e == null) {
				// fall back to the base language, then to English
				int pos = language.indexOf("-");
				// Example: "pt-BR" retries with "pt", "pt" then retries with "en", and "en" stops.
				if (pos >= 0) {
					final String sub = language.substring(0, pos);
					activity.loadTemplates(sub);
				} else if (!language.equals("en")) {
					// English is the last fallback
					activity.loadTemplates("en");
				}
			} else {
				Log.e("Survey", "Error loading templates", e);
			}
		}
	}
}

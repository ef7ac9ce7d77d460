/*
 * Completion callback for a background data fetch that logs the byte count on success; a failure
 * is ignored without any message.
 */
package com.raldavo.loop;

import android.util.Log;

import com.parse.GetDataCallback;
import com.parse.ParseException;

class TemplatePreloadCallback implements GetDataCallback {
	final ImagePreloadCallback outer;

	TemplatePreloadCallback(ImagePreloadCallback outer) {
		this.outer = outer;
	}

	@Override
	public void done(final byte[] data, final ParseException exception) {
		if (exception == null) {
			Log.d(LoopApplication.TAG, "Preloaded Template size " + data.length);
		}
	}
}

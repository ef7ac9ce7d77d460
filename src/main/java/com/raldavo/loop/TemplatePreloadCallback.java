package com.raldavo.loop;

import android.util.Log;

import com.parse.GetDataCallback;
import com.parse.ParseException;

class TemplatePreloadCallback implements GetDataCallback {
	final ImagePreloadCallback outer;

	TemplatePreloadCallback(ImagePreloadCallback outer_p) {
		this.outer = outer_p;
	}

	/**
	 * Only a successful load is logged; a failure is dropped without notice.
	 */
	@Override
	public void done(final byte[] result_p, final ParseException exception_p) {
		if (exception_p == null) {
			Log.d(LoopApplication.TAG, "Preloaded Template size " + result_p.length);
		}
	}
}

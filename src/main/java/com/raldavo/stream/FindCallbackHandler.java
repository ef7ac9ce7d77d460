package com.raldavo.stream;

import android.content.Context;
import android.os.Message;

import com.raldavo.loop.AppUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class FindCallbackHandler implements FindCallback<ParseObject> {
	final StreamFragment fragment;

	FindCallbackHandler(final StreamFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void done(final List data, final ParseException error) {
		// Results that arrive after the fragment has lost its activity are dropped, since both the
		// network check and the receiver need it.
		if (fragment.getActivity() != null) {
			if (data != null) {
				Message msg = new Message();
				// what 0 carries the result list; what 1 below carries the ParseException.
				msg.what = 0;
				msg.obj = data;
				fragment.handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = error;
				// A cache miss, which the network result follows, is only forwarded while the
				// network is unavailable; any other error always is.
				if (error.getCode() != ParseException.CACHE_MISS
						|| !AppUtils.isNetworkAvailable((Context) fragment.getActivity())) {
					fragment.handler.sendMessage(msg);
				}
			}
		}
	}
}

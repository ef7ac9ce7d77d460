/*
 * Handles activity messages. Message 0 carries a template list in obj that replaces the activity's
 * items and feeds the selection fragment. Message 1 clears the started flag.
 */
package com.raldavo.survey;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class TemplateHandler extends Handler {
	final TemplateActivity activity;

	TemplateHandler(TemplateActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				// The same list object is copied into items and also handed directly to the
				// fragment.
				List result = (List) msg.obj;
				activity.items.clear();
				activity.items.addAll(result);
				activity.selectFragment.setTemplates(result);
				activity.selectFragment.setOnItemClickListener(activity.itemClickListener);
				break;
			case 1:
				activity.started = false;
				break;
			default:
				break;
		}
	}
}

/*
 * Handles message 0 for one answer row by reporting the row as removed to its onAnswerListener;
 * AnswerFocusListener posts it only while that listener is set.
 */
package com.raldavo.survey;

import android.os.Handler;
import android.os.Message;

class AnswerRemoveHandler extends Handler {
	final TemplateAnswerItem item;

	AnswerRemoveHandler(TemplateAnswerItem ai) {
		item = ai;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				item.onAnswerListener.onAnswerRemoved(item);
				break;
			default:
				break;
		}
	}
}

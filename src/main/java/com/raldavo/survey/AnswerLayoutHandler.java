package com.raldavo.survey;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the delayed copy of the rows' answers into the answer list.
 */
class AnswerLayoutHandler extends Handler {
	
	final TemplateAnswerLayout layout;

	AnswerLayoutHandler(TemplateAnswerLayout tal) {
		layout = tal;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				layout.syncAnswers();
				break;
			default:
				break;
		}
	}
}

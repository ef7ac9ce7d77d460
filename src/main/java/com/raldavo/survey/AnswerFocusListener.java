/*
 * Tracks focus on one answer row. The clear button is shown while a focused row has text. An empty
 * row that loses focus schedules message 0, which AnswerRemoveHandler handles as a removal.
 */
package com.raldavo.survey;

import android.view.View;

class AnswerFocusListener implements View.OnFocusChangeListener {
	
	final TemplateAnswerItem item;

	AnswerFocusListener(TemplateAnswerItem ai) {
		item = ai;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (item.answerText.getText().toString().length() > 0) {
			item.cancelButton.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
		}
		// The message fires 100 ms later, so any other focus change in that window, such as
		// refocusing, cancels it through removeMessages.
		if (!hasFocus && item.answerText.getText().toString().length() == 0 && item.onAnswerListener != null) {
			item.handler.sendEmptyMessageDelayed(0, 100);
		} else {
			item.handler.removeMessages(0);
		}
	}
}

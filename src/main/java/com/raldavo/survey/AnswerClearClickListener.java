/*
 * Empties the bound answer row's text field whenever the view it is attached to is clicked.
 */
package com.raldavo.survey;

import android.view.View;

class AnswerClearClickListener implements View.OnClickListener {
	
	final TemplateAnswerItem item;

	AnswerClearClickListener(TemplateAnswerItem ai) {
		item = ai;
	}
	
	@Override
	public void onClick(View v) {
		item.answerText.setText("");
	}
}

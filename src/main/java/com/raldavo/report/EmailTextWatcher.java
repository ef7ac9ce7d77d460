package com.raldavo.report;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

/**
 * Export is enabled while the field holds an e-mail address, or nothing: a blank field sends the
 * export to the account's e-mail.
 */
class EmailTextWatcher implements TextWatcher {

	ExportSurveyActivity activity = null;

	EmailTextWatcher(ExportSurveyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.titleBar.setBtn2Enable(s.length() == 0 || Patterns.EMAIL_ADDRESS.matcher(s).matches());
	}
}

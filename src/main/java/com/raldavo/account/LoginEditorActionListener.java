/*
 * Handles the keyboard Done action on the password field: it signs in when the sign-in button is
 * enabled, and otherwise only hides the keyboard.
 */
package com.raldavo.account;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
	final LoginAccountActivity activity;
	
	LoginEditorActionListener(LoginAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (activity.titleBar.isBtn2Enabled()) {
				activity.loginClickListener.onClick(null);
			} else {
				activity.hideKeyboard();
			}
			
			// True consumes Done so the default editor handling is skipped; other actions return
			// false.
			return true;
		}
		return false;
	}
}

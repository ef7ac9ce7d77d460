/*
 * Takes the email typed in the reset dialog as a String, starts the reset call, shows a progress
 * dialog that PasswordResetCallback closes later, and hides the keyboard; cancelling does nothing.
 */
package com.raldavo.account;

import com.raldavo.dialog.DialogCallback;
import com.raldavo.loop.R;

class PasswordResetDialogListener implements DialogCallback {
	final LoginAccountActivity activity;
	
	PasswordResetDialogListener(LoginAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object data) {
		activity.sendPasswordReset((String) data);
		
		activity.dialogHelper.showLoadingMessage(activity.getString(R.string.password_reset_progress), "sending");
		
		activity.hideKeyboard();
	}
	
	@Override
	public void onCancelled() {
	}
}

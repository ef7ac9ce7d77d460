/*
 * Handles the result of the password-reset cloud call. It closes the progress dialog, then shows a
 * success message. On any error it reopens the same email input dialog, starting empty, so a new
 * address can be sent through resetDialogListener.
 */
package com.raldavo.account;

import com.raldavo.loop.R;
import com.parse.ParseException;
import com.parse.FunctionCallback;

class PasswordResetCallback implements FunctionCallback<Object> {
	final LoginAccountActivity activity;
	
	PasswordResetCallback(LoginAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void done(Object result, ParseException e) {
		activity.dialogHelper.dismissLoading();
		
		if (e == null) {
			activity.dialogHelper.showMessage(activity.getString(R.string.password_reset_success_title), activity.getString(R.string.password_reset_success_text),
					 "success", null);
			
		} else {
			activity.dialogHelper.showInput(activity.getString(R.string.password_reset_title), activity.getString(R.string.password_reset_text),
					   "", activity.getString(R.string.button_cancel), activity.getString(R.string.password_reset_reset_button), "Email", activity.resetDialogListener);
		}
	}
}

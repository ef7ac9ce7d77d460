/*
 * Opens an input dialog, tagged "Email" and starting empty, that asks for the address to reset;
 * the text entered goes to resetDialogListener, which starts the reset call.
 */
package com.raldavo.account;

import android.view.View;

import com.raldavo.loop.R;

class ForgotPasswordClickListener implements View.OnClickListener {
	final LoginAccountActivity activity;
	
	ForgotPasswordClickListener(LoginAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.dialogHelper.showInput(activity.getString(R.string.password_reset_title), activity.getString(R.string.password_reset_text),
							   "", activity.getString(R.string.button_cancel), activity.getString(R.string.password_reset_reset_button), "Email", activity.resetDialogListener);
	}
}

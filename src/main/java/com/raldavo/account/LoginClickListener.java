/*
 * Starts a sign-in: it lowercases the email and writes it back, logs in in the background with
 * loginCallback, shows a loading dialog and hides the keyboard.
 */
package com.raldavo.account;

import android.view.View;

import com.raldavo.loop.R;
import com.parse.ParseUser;

class LoginClickListener implements View.OnClickListener {
	final LoginAccountActivity activity;
	
	LoginClickListener(LoginAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		String str_email = activity.emailField.getText().toString().toLowerCase();
		// Setting the text also fires afterTextChanged, which checks the sign-in button again.
		activity.emailField.setText(str_email);

		String str_password = activity.passwordField.getText().toString();
		
		ParseUser.logInInBackground(str_email, str_password, activity.loginCallback);
		
		activity.dialogHelper.showLoadingMessage(activity.getString(R.string.auth_progress), "Loading");
		activity.hideKeyboard();
	}
}

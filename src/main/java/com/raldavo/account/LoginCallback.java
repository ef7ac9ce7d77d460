package com.raldavo.account;

import android.content.Intent;

import com.raldavo.loop.LoopActivity;
import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.parse.ParseException;
import com.parse.LogInCallback;
import com.parse.ParseUser;

/**
 * Handles the login result by opening the main screen in a new task, or by showing an error chosen
 * from the code.
 */
class LoginCallback implements LogInCallback {
	final LoginAccountActivity activity;
	
	LoginCallback(LoginAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void done(ParseUser user, ParseException e) {
		activity.dialogHelper.dismissLoading();
		// A returned user counts only when isAuthenticated() is true; any other case goes to the error branch
		// and reads e.
		if (user != null && user.isAuthenticated()) {
			// Hooray! The user is logged in.

			LoopApplication.getInstance().initUserSession();

			Intent intent = new Intent(activity, LoopActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    activity.startActivity(intent);
		} else {
			// Login failed; pick a message from the error code.
			String errorText = "";
			
			// OBJECT_NOT_FOUND is shown as the authentication error, meaning a bad email or
			// password.
			if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
				errorText = activity.getString(R.string.auth_error);
			} else if (e.getCode() == ParseException.CONNECTION_FAILED) {
				errorText = activity.getString(R.string.error_network);
			} else {
				errorText = String.format(activity.getString(R.string.error_unknown), e.getCode());
			}
			
			activity.dialogHelper.showMessage(activity.getString(R.string.error_title), errorText, "notify", null);
		}
	}
}

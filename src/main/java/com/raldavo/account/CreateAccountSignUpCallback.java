/*
 * Last step of sign-up, run once the user and its Business object are saved: it closes the loading
 * dialog, then starts the user session and opens LoopActivity, or shows the mapped error.
 */
package com.raldavo.account;

import android.content.Intent;

import com.raldavo.loop.LoopActivity;
import com.raldavo.loop.LoopApplication;
import com.parse.ParseException;
import com.parse.SaveCallback;

class CreateAccountSignUpCallback implements SaveCallback {
	final CreateAccountActivity activity;
	
	CreateAccountSignUpCallback(CreateAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void done(ParseException e) {
		activity.dialogHelper.dismissLoading();
		
		if (e == null) {
			LoopApplication.getInstance().initUserSession();
			Intent intent = new Intent(activity, LoopActivity.class);
			// CLEAR_TASK together with NEW_TASK empties the back stack, so back from LoopActivity
			// does not return to the account screens.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    activity.startActivity(intent);
		} else {
			activity.handleSignUpError(e);
		}
	}
}

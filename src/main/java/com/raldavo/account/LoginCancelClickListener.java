/*
 * Closes the sign-in screen with a bottom-down transition, the reverse of the bottom-up animation
 * used to open it.
 */
package com.raldavo.account;

import android.view.View;

import com.raldavo.loop.AppUtils;

class LoginCancelClickListener implements View.OnClickListener {
	final LoginAccountActivity activity;
	
	LoginCancelClickListener(LoginAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
		AppUtils.animateBottomDown(activity);
	}
}

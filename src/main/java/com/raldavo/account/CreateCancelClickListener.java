/*
 * Closes the sign-up screen with a bottom-down transition, the reverse of the bottom-up animation
 * used to open it.
 */
package com.raldavo.account;

import android.view.View;

import com.raldavo.loop.AppUtils;

class CreateCancelClickListener implements View.OnClickListener {
	final CreateAccountActivity activity;
	
	CreateCancelClickListener(CreateAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
		AppUtils.animateBottomDown(activity);
	}
}

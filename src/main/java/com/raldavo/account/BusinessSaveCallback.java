/*
 * Runs when the sign-up request ends. On success it limits the new user's ACL to that user,
 * attaches a new Business object holding the business name and, if one was entered, the Twitter
 * handle, then saves the user with the activity's signUpCallback. On failure it passes the error
 * to the activity's error dialog.
 */
package com.raldavo.account;

import com.parse.ParseException;
import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

class BusinessSaveCallback implements SignUpCallback {
	final CreateAccountClickListener createClickListener;
	
	BusinessSaveCallback(CreateAccountClickListener createClickListener) {
		this.createClickListener = createClickListener;
	}

	@Override
	public void done(ParseException e) {
		if (e == null) {
			ParseUser currentUser = ParseUser.getCurrentUser();
			currentUser.setACL(new ParseACL(currentUser));
			ParseObject businessData = new ParseObject("Business");
			businessData.put("name", createClickListener.activity.businessName);
			
			// A null or empty handle leaves the field unset on the Business object.
			if (createClickListener.activity.twitterHandle != null && createClickListener.activity.twitterHandle.length() > 0) {
				businessData.put("twitterHandle", createClickListener.activity.twitterHandle);
			}
			
			currentUser.put("business", businessData);
			currentUser.saveInBackground(createClickListener.activity.signUpCallback);
		} else {
			createClickListener.activity.handleSignUpError(e);
		}
	}
}

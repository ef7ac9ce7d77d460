package com.raldavo.account;

import com.parse.ParseException;
import com.parse.eo;
import com.parse.hc;
import com.parse.mo;
import com.parse.pj;

/**
 * Runs after the user save; on success it attaches a Business object with the name and an optional
 * twitter handle, then saves again using signUpCallback.
 */
class BusinessSaveCallback extends pj {
	final CreateAccountClickListener createClickListener;
	
	BusinessSaveCallback(CreateAccountClickListener createClickListener) {
		this.createClickListener = createClickListener;
	}

	@Override
	public void a(ParseException e) {
		if (e == null) {
			mo currentUser = mo.j();
			currentUser.a(new eo(currentUser));
			hc businessData = new hc("Business");
			businessData.a("name", (Object) createClickListener.activity.businessName);
			
			// The twitterHandle key is left out entirely when the handle is empty.
			if (createClickListener.activity.twitterHandle != null && createClickListener.activity.twitterHandle.length() > 0) {
				businessData.a("twitterHandle", (Object) createClickListener.activity.twitterHandle);
			}
			
			currentUser.a("business", businessData);
			currentUser.a(createClickListener.activity.signUpCallback);
		} else {
			createClickListener.activity.handleSignUpError(e);
		}
	}
}

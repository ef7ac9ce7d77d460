/*
 * Handles the create button. It copies the fields into the activity, lowercases the email and
 * writes it back, and checks the email's domain against the restricted list once. It then signs up
 * with the email as both username and address and shows a loading dialog.
 */
package com.raldavo.account;

import android.view.View;

import com.raldavo.loop.R;
import com.parse.ParseUser;

class CreateAccountClickListener implements View.OnClickListener {
	final CreateAccountActivity activity;
	
	CreateAccountClickListener(CreateAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.hideKeyboard();
		activity.businessName = activity.accountInfoLayout.getBusinessText();
		activity.twitterHandle = activity.accountInfoLayout.getTwitterText();
		String str_email = activity.accountInfoLayout.getEmailText().toLowerCase();
		activity.accountInfoLayout.setEmailText(str_email);
		String str_password = activity.accountInfoLayout.getPasswordText();
		
		if (activity.domainWarningShown == 0) {
			int index = str_email.indexOf("@");
			boolean validEmail = true;
			
			if (index >= 0) {
				String domain = str_email.substring(str_email.indexOf("@"), str_email.length());
				
				if (activity.restrictedDomains.indexOf(domain) >= 0) {
					validEmail = false;
				}
			}
				
			if (!validEmail) {
				// Only the first blocked attempt is stopped; because of this flag, the next click
				// goes straight to sign-up.
				activity.domainWarningShown = 1;
				activity.dialogHelper.showMessage(activity.getString(R.string.field_restricted_domain_title), activity.getString(R.string.field_restricted_domain_text), "Notify", null);
				return;
			}
		}
		
		ParseUser user = new ParseUser();
		user.setUsername(str_email);
		user.setPassword(str_password);
		user.setEmail(str_email);
		user.signUpInBackground(new BusinessSaveCallback(this));
		activity.dialogHelper.showLoadingMessage(activity.getString(R.string.signup_progress), "Loading");
	}
}

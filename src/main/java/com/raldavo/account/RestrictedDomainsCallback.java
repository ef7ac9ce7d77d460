/*
 * Fills the activity's restricted list from the "restrictedEmailDomains" entry of the "Setting"
 * object's "value" map, putting "@" before each domain.
 */
package com.raldavo.account;

import com.parse.ParseException;
import com.parse.GetCallback;
import com.parse.ParseObject;

import java.util.List;

class RestrictedDomainsCallback implements GetCallback<ParseObject> {
	final CreateAccountActivity activity;
	
	RestrictedDomainsCallback(CreateAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void done(ParseObject setting, ParseException e) {
		if (setting != null) {
			List domains = (List)setting.getMap("value").get("restrictedEmailDomains");
			// Clearing before refilling keeps the cached and network deliveries from adding the
			// same entries twice; a null result leaves the list as it was.
			activity.restrictedDomains.clear();
			
			for (int i = 0; i < domains.size(); i++) {
				activity.restrictedDomains.add("@" + (String)domains.get(i));
			}
		}
	}
}

/*
 * Completes the Twitter handle update. It stores the cloud function's result as twitterProfile, or
 * an empty map when the call fails or returns null, then saves the business.
 */
package com.raldavo.settings;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.HashMap;

class TwitterProfileCallback implements FunctionCallback<Object> {
    final LoopSettingsHandler handler;

    TwitterProfileCallback(LoopSettingsHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void done(Object profile, ParseException exception) {
        if (exception != null || profile == null) {
            handler.fragment.businessObject.put("twitterProfile", new HashMap());
        } else {
            handler.fragment.businessObject.put("twitterProfile", profile);
        }
        handler.fragment.saveBusiness();
    }
}

package com.raldavo.loop;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;

class BusinessChannelCallback implements GetCallback<ParseObject> {
    final LoopApplication application;
    private final ParseUser user;

    BusinessChannelCallback(LoopApplication loopApplication, ParseUser user) {
        application = loopApplication;
        this.user = user;
    }

    @Override
    public void done(ParseObject object, ParseException exception) {
        // The business is read from the stored user, whatever the callback delivered.
        ParseObject business = user.getParseObject("business");
        if (business != null)
        {
            // subscribe to the push channel of the user's business
            ArrayList channels = new ArrayList();
            // The channel name "biz_" plus the business id is also kept in businessChannel for use
            // elsewhere.
            LoopApplication.businessChannel = "biz_" + business.getObjectId();
            channels.add(LoopApplication.businessChannel);
            ParseInstallation installation = ParseInstallation.getCurrentInstallation();
            installation.put("channels", channels);
            // The channel list replaces any earlier channels on this installation.
            installation.saveInBackground();
        }
    }
}

/*
 * After a Parse user refresh returns a user object, refreshes the application's admin flag and
 * passes the username to Crittercism; a null result changes nothing.
 */
package com.raldavo.loop;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.RefreshCallback;

class AppInitCallback implements RefreshCallback {
    final LoopApplication application;

    AppInitCallback(LoopApplication loopApplication) {
        application = loopApplication;
    }

    @Override
    public void done(ParseObject user, ParseException exception) {
        if (user != null) {
            application.refreshAdminFlag();
            // The name comes from ParseUser.getCurrentUser(), not from the refreshed object passed
            // in.
            com.crittercism.app.Crittercism.setUsername(ParseUser.getCurrentUser().getUsername());
        }
    }
}

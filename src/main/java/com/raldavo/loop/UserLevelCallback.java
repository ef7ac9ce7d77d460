/*
 * Updates AppUtils.isPremium after the user refresh started by refreshUserLevel. With minUserLevel
 * at 3, a level of 3 or more sets the flag true and a level of 2 sets it false; a null result
 * leaves it unchanged.
 */
package com.raldavo.loop;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.RefreshCallback;

class UserLevelCallback implements RefreshCallback {
    @Override
    public void done(ParseObject params, ParseException exception) {
        if (params != null) {
            if (ParseUser.getCurrentUser() != null) {
                AppUtils.isPremium = (ParseUser.getCurrentUser().getInt("level") >= AppUtils.minUserLevel);
            }

        }
    }
}

/*
 * Receives the result of the user query. If the screen still exists, it posts the first user to
 * the screen's handler as message 2, which loads that user's business.
 */
package com.raldavo.settings;

import android.os.Message;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class BusinessFetchCallback implements FindCallback<ParseObject> {
    final LoopSettingsFg fragment;

    BusinessFetchCallback(LoopSettingsFg fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void done(List users, ParseException exception) {
        if (!fragment.isDestroyed()) {
            // A null or empty result posts nothing, so the fields keep whatever they already show.
            if (users != null && users.size() > 0) {
                ParseObject user = (ParseObject) users.get(0);
                if (user != null) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = users.get(0);
                    fragment.handler.sendMessage(msg);
                }
            }
        }
    }
}

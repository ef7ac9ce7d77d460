/*
 * Handles the settings screen's deferred work by message code. Code 0 saves the business name.
 * Code 1 stores the Twitter handle and then either looks up profile images through a cloud
 * function or saves directly. Code 2 loads the fetched user's business, and code 4 refreshes the
 * upgrade label.
 */
package com.raldavo.settings;

import android.os.Handler;
import android.os.Message;

import com.parse.ParseCloud;
import com.parse.ParseObject;

import java.util.HashMap;

class LoopSettingsHandler extends Handler {
    final LoopSettingsFg fragment;

    LoopSettingsHandler(LoopSettingsFg fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                fragment.businessObject.put("name", fragment.businessInfoLayout.getBusinessText());
                fragment.saveBusiness();
                return;
            case 1:
                String twitterHandle = fragment.businessInfoLayout.getTwitterText();
                fragment.businessObject.put("twitterHandle", twitterHandle);
                // The cloud lookup runs for a non-empty handle, or for an empty one when the
                // Twitter theme is off. Only an empty handle with the theme on saves without it;
                // otherwise TwitterProfileCallback saves after the lookup.
                if (twitterHandle.length() != 0 || !fragment.businessObject.getBoolean("useTwitterTheme")) {
                    HashMap params = new HashMap();
                    params.clear();
                    params.put("handle", twitterHandle);
                    ParseCloud.callFunctionInBackground("findTwitterProfileImages", params, new TwitterProfileCallback(this));
                    return;
                }
                fragment.saveBusiness();
                return;
            case 2:
                ParseObject user = (ParseObject) msg.obj;
                fragment.loadBusiness(user.getParseObject("business"));
                return;
            case 4:
                fragment.updateUpgradeText();
                return;
            default:
        }
    }
}

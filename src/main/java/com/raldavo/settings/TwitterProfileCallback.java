package com.raldavo.settings;

import com.parse.ParseException;
import com.parse.o;

import java.util.HashMap;

/**
 * Stores the looked-up Twitter profile and then saves. A failure or an empty result stores an
 * empty map.
 */
class TwitterProfileCallback extends o {
    final LoopSettingsHandler handler;

    TwitterProfileCallback(LoopSettingsHandler loopsettingshandler) {
        super();
        this.handler = loopsettingshandler;
    }

    @Override
    public void a(Object param, ParseException exception) {
        if (exception != null || param == null) {
            handler.fragment.businessObject.a("twitterProfile", new HashMap());
        } else {
            handler.fragment.businessObject.a("twitterProfile", param);
        }
        handler.fragment.saveBusiness();
    }
}

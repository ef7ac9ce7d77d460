package com.raldavo.loop;

import com.parse.PushService;
import com.parse.fl;
import com.parse.gq;
import com.parse.hc;
import com.parse.mo;

import java.util.ArrayList;

class BusinessChannelCallback extends com.parse.w {
    final LoopApplication application;
    private final mo user;

    BusinessChannelCallback(LoopApplication loopApplication, mo param) {
        application = loopApplication;
        user = param;
    }

    @Override
    public void a(hc js, fl exception) {
        // The business is read from the stored user, whatever the callback delivered.
        hc business = user.q("business");
        if (business != null)
        {
            // subscribe to the push channel of the user's business
            ArrayList channels = new ArrayList();
            // The channel name "biz_" plus the business id is also kept in sessionId for use
            // elsewhere.
            LoopApplication.sessionId = "biz_" + business.x();
            channels.clear();
            channels.add(LoopApplication.sessionId);
            PushService.a(LoopApplication.instance, LoopActivity.class, R.drawable.icon_notify);
            gq installation = gq.c();
            installation.a("channels", (Object)channels);
            // The channel list replaces any earlier channels on this installation.
            installation.C();
        }
    }
}

package com.raldavo.loop;

import com.parse.fl;
import com.parse.hc;
import com.parse.mo;
import com.parse.pg;

class AppInitCallback extends pg {
    final LoopApplication application;

    AppInitCallback(LoopApplication loopApplication) {
        application = loopApplication;
    }

    @Override
    public void a(hc js, fl exception) {
        // Runs only when the call returned an object; the admin flag is refreshed first.
        if (js != null) {
            application.refreshAdminFlag();
            com.crittercism.app.a_2.a(mo.j().g());
        }
    }
}

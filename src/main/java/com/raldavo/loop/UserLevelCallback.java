package com.raldavo.loop;

import com.parse.fl;
import com.parse.hc;
import com.parse.mo;
import com.parse.pg;

/**
 * Sets isPremium from the user's "level"; an error or missing user leaves it unchanged.
 */
class UserLevelCallback extends pg {
    @Override
    public void a(hc params, fl exception) {
        if (params != null) {
            if (mo.j() != null) {
                AppUtils.isPremium = (mo.j().n("level") >= AppUtils.minUserLevel);
            }

        }
    }
}

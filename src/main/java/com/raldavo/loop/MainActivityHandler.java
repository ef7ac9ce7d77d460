/*
 * Handler for the main activity that routes by message code: 0 opens the account screen and 1
 * opens the main loop screen; other codes are ignored. Both cases start the target as the root of
 * a cleared task and then disable the transition animation.
 */
package com.raldavo.loop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raldavo.account.AccountActivity;

class MainActivityHandler extends Handler {

    final LoopMainActivity activity;

    MainActivityHandler(LoopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Class<?> activityClass;
        switch (msg.what) {
            case 0:
                activityClass = AccountActivity.class;

                // Start the activity:
                Intent intent = new Intent(activity, activityClass);
                // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK,
                // so both flags are needed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                activity.startActivity(intent);

                // Called right after startActivity so the switch shows no animation.
                AppUtils.disableTransition(activity);
                break;
            case 1:
                activityClass = LoopActivity.class;

                // Start the activity:
                Intent mainIntent = new Intent(activity, activityClass);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(mainIntent);

                AppUtils.disableTransition(activity);
                break;
        }
    }
}

/*
 * Counts broadcasts that arrive while a fragment other than StreamFragment is selected, adding one
 * to the stored "badge_number" preference.
 */
package com.raldavo.loop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BadgeCountReceiver extends BroadcastReceiver {
    final LoopActivity activity;

    BadgeCountReceiver(LoopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.selectedFragment != null && !(activity.selectedFragment instanceof com.raldavo.stream.StreamFragment)) {
            if (activity.prefs!=null){
                // A missing key reads as 0, so the first counted broadcast stores 1; commit()
                // writes synchronously.
                int count = activity.prefs.getInt("badge_number", 0);
                activity.prefs.edit().putInt("badge_number", count+1).commit();
            }
        }
    }
}

/*
 * Reacts to connectivity broadcasts for LoopActivity: when an active network is connected or
 * connecting, the selected tab's fragment is refreshed; otherwise the change is only logged.
 */
package com.raldavo.loop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

class NetworkChangeReceiver extends BroadcastReceiver {
    final LoopActivity activity;

    NetworkChangeReceiver(LoopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d("FeedbackApp", "Network connectivity change");

        // Broadcasts without extras are ignored entirely.
        if (intent.getExtras() != null) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo() returns null when no network is active, which counts as
            // disconnected here.
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            if ((activeNetworkInfo != null) && activeNetworkInfo.isConnectedOrConnecting()) {
                // Any active or connecting network makes the current tab refresh; selectedFragment must
                // be non-null by then.
                activity.selectedFragment.refresh();
                Log.i("FeedbackApp", "Network " + activeNetworkInfo.getTypeName() + " connected");
                return;
            }

            // The noConnectivity extra is only logged, so losing the network leaves the current
            // tab untouched.
            if (intent.getBooleanExtra("noConnectivity", Boolean.FALSE)) {
                Log.d("FeedbackApp", "There's no network connectivity");
            }
        }
    }
}

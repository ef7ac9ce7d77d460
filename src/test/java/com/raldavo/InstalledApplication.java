package com.raldavo;

import android.Manifest;

import com.raldavo.loop.LoopApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a device installs it: its normal permissions are granted before it starts. Parse
 * makes its saveEventually queue as it starts, and that queue runs only with ACCESS_NETWORK_STATE.
 */
public class InstalledApplication extends LoopApplication {
    @Override
    public void onCreate() {
        // The grant has to come before super.onCreate(), where Parse starts and builds that queue.
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        super.onCreate();
    }
}

/*
 * Closes the upgrade screen with its slide-down animation when the title bar's done button is
 * tapped.
 */
package com.raldavo.loop;

import android.view.View;

class DoneClickListener implements View.OnClickListener {

    final UpgradeAccountActivity activity;

    DoneClickListener(UpgradeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}

/*
 * Closes the upgrade screen once the user answers the setup-failure error dialog; cancelling the
 * dialog leaves the screen open.
 */
package com.raldavo.loop;

import com.raldavo.dialog.DialogCallback;

class DialogDismissListener implements DialogCallback {

    final UpgradeHandler upgradeHandler;

    DialogDismissListener(UpgradeHandler upgradeHandler) {
        this.upgradeHandler = upgradeHandler;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onResult(Object object) {
        upgradeHandler.activity.closeActivity();
    }
}

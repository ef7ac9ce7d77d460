/*
 * Runs UI work for UpgradeAccountActivity by message code. 0x00 shows the inventory in obj and
 * replaces the loading bar with the content. 0x01 shows an error dialog with the text in obj, and
 * 0x02 shows a loading dialog while the purchase is verified. 0x03 shows an error dialog whose
 * answer closes the screen; other codes are ignored.
 */
package com.raldavo.loop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.raldavo.billing.util.Inventory;

class UpgradeHandler extends Handler {

    final UpgradeAccountActivity activity;

    UpgradeHandler(UpgradeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0x00:
                Inventory inlist = (Inventory) msg.obj;
                activity.showInventory(inlist);
                activity.loadingBar.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);
                break;
            // The null callback means answering this dialog leaves the screen open, unlike 0x03.
            case 0x01:
                // An error
                activity.dialogHelper.showMessage(
                        activity.getString(R.string.error_title),
                        (String) msg.obj, "Error_Info", null);
                break;
            case 0x02:
                // A message, indicates that the purchase has succeeded, pending
                // verification:
                activity.dialogHelper.showLoadingMessage("",
                        "Loading");
                break;
            case 0x03:
                // DialogDismissListener closes the activity when the dialog returns a result.
                activity.dialogHelper.showMessage(
                        activity.getString(R.string.error_title),
                        (String) msg.obj, "Error_Info", new DialogDismissListener(this));
                break;
        }
    }
}

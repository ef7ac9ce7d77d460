/*
 * Continues the billing setup started in initViews. On success it queries details for the monthly
 * and annual products, which InventoryListenerImpl receives. On failure it hides the loading bar
 * and posts message 0x03, whose error dialog closes the screen once answered. Nothing happens if
 * the activity is already destroyed.
 */
package com.raldavo.loop;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.raldavo.billing.util.IabResult;
import com.raldavo.billing.util.SetupListener;

import java.util.ArrayList;
import java.util.List;

class SetupFinishedListener implements SetupListener {

    final UpgradeAccountActivity activity;

    SetupFinishedListener(UpgradeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(IabResult result) {
        if (activity.isDestroyed())
            return;

        // Helper disposed of or setup failed: report the error
        if (activity.billingHelper == null || result == null
                || !result.isSuccess()) {
            Log.d("UpgradeAccount",
                    "Problem setting up In-app Billing: " + result);

            // Setup failed
            activity.loadingBar.setVisibility(View.GONE);
            Message message = new Message();
            message.what = 0x03;
            message.obj = LoopApplication.getInstance()
                    .getString(R.string.error_network);
            // Delivered through the handler 100 ms later; UpgradeHandler shows the dialog with a
            // DialogDismissListener attached.
            activity.handler.sendMessageDelayed(message,
                    100);
            return;
        }

        // IAB is set up; query the available items.
        Log.d("UpgradeAccount",
                "Setup successful. Querying inventory.");

        final List items = new ArrayList();
        items.clear();
        // These ids must match the ones used by the click listeners and showInventory, or the rows
        // stay hidden.
        items.add("pro_monthly_15");
        items.add("pro_annual_99");

        activity.billingHelper.queryInventory(items,
                activity.inventoryListener);

    }
}

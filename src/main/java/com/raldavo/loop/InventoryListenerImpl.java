/*
 * Receives the inventory query started by SetupFinishedListener. A successful result goes to the
 * activity's handler as message 0x00, which fills the product rows and hides the loading bar. A
 * failed query is only logged, so the loading bar stays shown.
 */
package com.raldavo.loop;

import android.os.Message;
import android.util.Log;

import com.raldavo.billing.util.InventoryListener;
import com.raldavo.billing.util.IabResult;
import com.raldavo.billing.util.Inventory;

class InventoryListenerImpl implements InventoryListener {

    final UpgradeAccountActivity activity;

    InventoryListenerImpl(UpgradeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryFinished(final IabResult result_p, final Inventory inventory_p) {
        // Have we been disposed of in the meantime? If so, quit.
        if (activity.billingHelper == null)
            return;

        Log.d("UpgradeAccount", "Query inventory finished.");
        if (result_p.isFailure()) {
            Log.e("UpgradeAccount", "Query inventory Error: " + result_p);
        } else {
            Log.d("UpgradeAccount", "Query inventory was successful.");
            // UpgradeHandler casts obj back to Inventory and passes it to showInventory.
            Message message = new Message();
            message.what = 0x00;
            message.obj = inventory_p;
            activity.handler.sendMessage(message);
        }

    }

}

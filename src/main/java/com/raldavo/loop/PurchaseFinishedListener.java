/*
 * Handles the end of an in-app purchase by storing a message in the activity instead of showing it
 * at once; UpgradeAccountActivity.onResume later sends it to UpgradeHandler. A failure stores an
 * error message (0x01) carrying the response code. Success stores the loading message (0x02) and
 * starts server verification through verifyPurchase.
 */
package com.raldavo.loop;

import android.os.Message;
import android.util.Log;

import com.raldavo.billing.util.IabResult;
import com.raldavo.billing.util.Purchase;
import com.raldavo.billing.util.PurchaseListener;

class PurchaseFinishedListener implements PurchaseListener {

    final UpgradeAccountActivity activity;

    PurchaseFinishedListener(UpgradeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(IabResult result, Purchase info) {

        Log.d("UpgradeAccount", "Purchase finished: " + result + ", purchase: "
                + info);

        // if we were disposed of in the meantime, quit.
        if (activity.billingHelper == null)
            return;

        if (result.isFailure()) {
            // A failure with response code -1005 stores no message, so nothing is shown for it.
            if (result.getResponseCode() != -1005) {
                // error_unknown is a format string that takes the numeric response code.
                String errorMessage = String.format(
                        activity.getString(R.string.error_unknown),
                        result.getResponseCode());
                activity.hasPendingMessage = true;
                activity.pendingMessage = new Message();
                activity.pendingMessage.what = 0x01;
                activity.pendingMessage.obj = errorMessage;

            }
        } else {
            // Purchase succeed
            activity.hasPendingMessage = true;
            // The message is stored before verification starts and is only shown on the next
            // onResume.
            activity.pendingMessage = new Message();
            activity.pendingMessage.what = 0x02;
            activity.verifyPurchase(info);
        }

    }
}

/*
 * Starts the in-app purchase of the annual product when its row is tapped. It uses request code
 * 10001 and reports to the activity's shared purchase listener.
 */
package com.raldavo.loop;

import android.view.View;

class AnnualClickListener implements View.OnClickListener {

    final UpgradeAccountActivity activity;

    AnnualClickListener(UpgradeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.billingHelper.startPurchase(activity,
                "pro_annual_99", 10001, activity.purchaseListener, "");
    }
}

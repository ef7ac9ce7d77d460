/*
 * Starts the in-app purchase of the monthly product when its row is tapped. It uses the same
 * request code 10001 and purchase listener as the annual option.
 */
package com.raldavo.loop;

import android.view.View;

class MonthlyClickListener implements View.OnClickListener {

    final UpgradeAccountActivity activity;

    MonthlyClickListener(UpgradeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.billingHelper.startPurchase(activity,
                "pro_monthly_15", 10001, activity.purchaseListener, "");
    }
}

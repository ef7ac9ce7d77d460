/*
 * On a positive result, opens the account upgrade screen for a result with request code 1 and
 * plays the bottom-up transition; the result object is not read, and cancelling only logs.
 */
package com.raldavo.preivew;

import android.content.Intent;
import android.util.Log;

import com.raldavo.dialog.DialogCallback;
import com.raldavo.loop.AppUtils;
import com.raldavo.loop.UpgradeAccountActivity;

class UpgradeDialogListener implements DialogCallback {
    final PreviewSurveyActivity activity;

    UpgradeDialogListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        Log.i("Test", "cancel");
    }

    @Override
    public void onResult(Object result) {
        Intent intent = new Intent(activity,
                UpgradeAccountActivity.class);

        activity.startActivityForResult(intent,
                1);
        AppUtils.animateBottomUp(activity);
    }
}

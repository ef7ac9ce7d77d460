/*
 * Receives the cloud verification of a purchase started by verifyPurchase, and dismisses the
 * loading dialog first in every case. When verified is true it refreshes the user level, reloads
 * survey settings, marks the user as pro and closes the screen. When verified is false it posts
 * error message 0x01 with the returned status. A missing result, a missing "verified" key or an
 * exception is only logged, which leaves the screen open.
 */
package com.raldavo.loop;

import android.os.Message;
import android.util.Log;

import com.raldavo.survey.OnDoneListener;
import com.raldavo.survey.SurveyManager;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.Map;

class VerifyTransactionCallback implements FunctionCallback<Object> {

    final UpgradeAccountActivity activity;

    VerifyTransactionCallback(UpgradeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(Object object, ParseException exception) {
        // The cloud function's reply must be a map; any other type fails at this cast.
        handleVerifyResult((Map) object, exception);

    }

    public void handleVerifyResult(final Map result_p,
                                   final ParseException exception_p) {
        activity.dialogHelper.dismissLoading();
        if (exception_p == null) {
            if (result_p != null && result_p.containsKey("verified")) {
                Log.d("UpgradeAccount",
                        "Purch successed" + result_p);
                Boolean verified = (Boolean) result_p.get("verified");
                // The flag is unboxed here, so "verified" must map to a non-null Boolean.
                if (verified == true) {
                    AppUtils.refreshUserLevel();
                    SurveyManager.loadSettings((OnDoneListener) null);
                    // Both pro flags are set at once, without waiting for the user-level refresh
                    // started above.
                    SurveyManager.isPro = true;
                    AppUtils.isPremium = true;
                    activity.closeActivity();
                } else {
                    Integer status = (Integer) result_p.get("status");
                    // The status number fills the format slot of error_unknown, the same text used
                    // for purchase failures.
                    String errorMessage = String.format(
                            LoopApplication.getInstance().getString(
                                    R.string.error_unknown), status);
                    Message message = new Message();
                    message.what = 0x01;
                    message.obj = errorMessage;
                    activity.handler.sendMessageDelayed(message,
                            100);
                }
            } else {
                Log.e("UpgradeAccount",
                        "An error occured while recording a transaction : Reture object is null");
            }
        } else {
            Log.e("UpgradeAccount",
                    "An error occured while recording a transaction",
                    exception_p);
        }
    }
}

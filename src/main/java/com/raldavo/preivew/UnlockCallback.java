/*
 * Handles the unlock login result. The loading dialog is dismissed first. On success it shows an
 * unlocked notice, queues message 0 so MessageHandler dismisses it after one second, clears
 * lock_by_survey and refreshes the lock button; on failure it reopens the password prompt.
 */
package com.raldavo.preivew;

import com.raldavo.loop.R;
import com.parse.ParseException;
import com.parse.LogInCallback;
import com.parse.ParseUser;

class UnlockCallback implements LogInCallback {
    final PreviewSurveyActivity activity;

    UnlockCallback(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseUser user, ParseException e) {
        activity.alertDialogs.dismissLoading();
        if (e == null) {
            activity.alertDialogs.showLoadingWithType(0,
                    activity.getString(R.string.run_survey_unlocked),
                    "unlock");
            activity.messageHandler
                    .sendEmptyMessageDelayed(0, 1000);
            activity.preferences.edit()
                    .putBoolean("lock_by_survey", false)
                    .commit();
            activity.updateLockButton();
        } else {
            // Same prompt as UnlockClickListener, so the user can retry with another password.
            activity.alertDialogs.showInputWithType(
                    1,
                    activity.getString(R.string.run_survey_unlock_alert_title),
                    activity.getString(R.string.run_survey_unlock_alert_message),
                    "",
                    activity.getString(R.string.button_cancel),
                    activity.getString(R.string.button_unlock),
                    "unlock",
                    activity.previewDialogListener);
        }
    }
}

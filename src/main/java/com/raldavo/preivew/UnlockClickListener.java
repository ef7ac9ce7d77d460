/*
 * On click, opens the unlock password prompt: a type-1 input dialog with empty default text,
 * cancel and unlock buttons and the tag "unlock", whose answer goes to the activity's
 * previewDialogListener.
 */
package com.raldavo.preivew;

import android.view.View;

import com.raldavo.loop.R;

class UnlockClickListener implements View.OnClickListener {
    final PreviewSurveyActivity activity;

    UnlockClickListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialogs.showInputWithType(
                1,
                activity.getString(R.string.run_survey_unlock_alert_title),
                activity.getString(R.string.run_survey_unlock_alert_message),
                "",
                activity.getString(R.string.button_cancel),
                activity.getString(R.string.button_unlock),
                "unlock", activity.previewDialogListener);
    }
}

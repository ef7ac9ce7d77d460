/*
 * On click, asks through the activity's confirm dialog whether to abandon the survey, sends the
 * answer to the activity's exitDialogListener, then hides the keyboard.
 */
package com.raldavo.preivew;

import android.view.View;

import com.raldavo.loop.R;

class AbandonClickListener implements View.OnClickListener {
    final PreviewSurveyActivity activity;

    AbandonClickListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialogs.showConfirm("",
                activity.getString(R.string.run_survey_abandon_message),
                activity.getString(R.string.button_abandon),
                activity.getString(R.string.button_cancel), "Confirm",
                activity.exitDialogListener);
        activity.hideKeyboard();
    }
}

/*
 * On click, shows a locked notice, saves in preferences that a survey lock is on plus the current
 * survey's object id, and refreshes the activity's lock button.
 */
package com.raldavo.preivew;

import android.view.View;

import com.raldavo.loop.R;

class LockClickListener implements View.OnClickListener {
    final PreviewSurveyActivity activity;

    LockClickListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialogs.showMessage("",
                activity.getString(R.string.run_survey_locked),
                "notify", null);

        // Two separate commits, both finished before updateLockButton runs.
        activity.preferences.edit()
                .putBoolean("lock_by_survey", true)
                .commit();

        activity.preferences.edit()
                .putString("lock_survey_id", activity.survey.getObjectId())
                .commit();

        activity.updateLockButton();
    }
}

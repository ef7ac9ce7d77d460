/*
 * Click listener that closes the feedback survey by calling the activity's closeSurvey().
 */
package com.raldavo.loop;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {
    final FeedbackSurveyActivity activity;

    FeedbackCloseListener(FeedbackSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeSurvey();
    }
}

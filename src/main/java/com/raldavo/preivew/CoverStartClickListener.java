/*
 * On click, moves the activity to stage 1, passing true as setStage's second argument.
 */
package com.raldavo.preivew;

import android.view.View;

class CoverStartClickListener implements View.OnClickListener {
    final PreviewSurveyActivity activity;

    CoverStartClickListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.setStage(1,
                true);
    }
}

package com.raldavo.preivew;

import android.view.View;

/**
 * Opens the question options.
 */
class OptionClickListener implements View.OnClickListener {
    final PreviewSurveyActivity activity;

    OptionClickListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.contextFragment.goNext();
    }
}

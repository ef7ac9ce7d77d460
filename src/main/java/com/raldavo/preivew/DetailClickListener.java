package com.raldavo.preivew;

import android.view.View;

/**
 * Opens the question detail view.
 */
class DetailClickListener implements View.OnClickListener {
    final PreviewSurveyActivity activity;

    DetailClickListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.contextFragment.goPrevious();
    }
}

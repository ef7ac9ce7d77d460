/*
 * Delegates to the context fragment's goPrevious; the clicked view is not read, so any button may
 * carry it.
 */
package com.raldavo.preivew;

import android.view.View;

/**
 * Goes back one page.
 */
class PreviousPageClickListener implements View.OnClickListener {
    final PreviewSurveyActivity activity;

    PreviousPageClickListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.contextFragment.goPrevious();
    }
}

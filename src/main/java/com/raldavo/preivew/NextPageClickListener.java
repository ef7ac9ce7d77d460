/*
 * Delegates to the context fragment's goNext and ignores which view was clicked, so any button can
 * carry it.
 */
package com.raldavo.preivew;

import android.view.View;

/**
 * Goes forward one page.
 */
class NextPageClickListener implements View.OnClickListener {
    final PreviewSurveyActivity activity;

    NextPageClickListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.contextFragment.goNext();
    }
}

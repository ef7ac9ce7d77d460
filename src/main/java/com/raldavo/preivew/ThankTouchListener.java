package com.raldavo.preivew;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows every touch on the thank-you page so nothing beneath it reacts.
 */
class ThankTouchListener implements View.OnTouchListener {
    final PreviewSurveyThankFg fragment;

    ThankTouchListener(PreviewSurveyThankFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event){
        // consumes every touch while the thank-you page is shown
        return true;
    }
}

/*
 * When its animation ends, hides the thank-you fragment: setMenuVisibility(false) sets its view to
 * GONE and removes its touch listener, and the user-visible hint is cleared.
 */
package com.raldavo.preivew;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final PreviewSurveyActivity activity;

    HideAnimationListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.thankFragment.setMenuVisibility(false);
        activity.thankFragment.setUserVisibleHint(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

/*
 * When its animation ends, sets the activity to stage 2, passing false as the second argument;
 * start and repeat are ignored.
 */
package com.raldavo.preivew;

import android.view.animation.Animation;

class SurveyEndAnimationListener implements Animation.AnimationListener {
    final PreviewSurveyActivity activity;

    SurveyEndAnimationListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.setStage(2, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

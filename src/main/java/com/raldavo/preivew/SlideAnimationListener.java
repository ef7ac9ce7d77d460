/*
 * When a slide animation ends, hides the page chosen by the activity's current stage: stage 1
 * hides the cover fragment, stage 2 the context fragment, other stages nothing. Each hide clears
 * the visibility hint and calls setMenuVisibility(false), which sets the cover's view to GONE.
 */
package com.raldavo.preivew;

import android.util.Log;
import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener {
    final PreviewSurveyActivity activity;

    SlideAnimationListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Logs the current stage at error level each time an animation ends.
        Log.e("ReviewSurvey", "mTemplateDetailFg , onAnimationEnd, mLevel = "
                + activity.stage);

        switch (activity.stage) {
            case 1: {
                activity.coverFragment.setUserVisibleHint(false);
                activity.coverFragment.setMenuVisibility(false);
            }
            break;

            case 2: {
                activity.contextFragment.setUserVisibleHint(false);
                activity.contextFragment.setMenuVisibility(false);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

/*
 * Hides the view a page change left behind once its slide animation ends, since an animated change
 * in SurveyFragment keeps the outgoing view visible until then.
 */
package com.raldavo.survey;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener
    implements Animation.AnimationListener {

    final SurveyFragment owner;

    AnimationEndListener(SurveyFragment surveyFragment) {
        owner = surveyFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Chosen by the page just entered: page 4 came forward from the survey detail, so
        // surveyDetail goes; page 3 came back from the report detail, so reportDetail goes; page 0
        // hides nothing.
        switch (owner.currentPage) {
        case 1:
            owner.surveyList.setVisibility(View.GONE);
            return;
        case 2:
        case 4:
            owner.surveyDetail.setVisibility(View.GONE);
            return;
        case 3:
        case 6:
            owner.reportDetail.setVisibility(View.GONE);
            return;
        case 5:
        case 7:
            owner.filterList.setVisibility(View.GONE);
            return;
        case 8:
            owner.responsesDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}
}

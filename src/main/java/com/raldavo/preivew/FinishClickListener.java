/*
 * Hides the keyboard and slides the thank-you page in, then either submits the collected answers
 * or, when canSubmit is false, queues message 1 so MessageHandler slides the page back out after
 * four seconds.
 */
package com.raldavo.preivew;

import android.view.View;

import com.raldavo.loop.R;

class FinishClickListener implements View.OnClickListener {
    final PreviewSurveyActivity activity;

    FinishClickListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.hideKeyboard();
        activity.thankFragment.startAnimation(R.anim.activity_bottom_up, activity.thankInListener);
        activity.thankFragment.setMenuVisibility(true);
        activity.thankFragment.setUserVisibleHint(true);

        if(activity.canSubmit){

            activity.submitSurvey(activity.survey, activity.contextFragment.collectAnswers());
        }else{
            activity.messageHandler.sendEmptyMessageDelayed(1,
                    4000L);
        }
    }
}

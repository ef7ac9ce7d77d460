/*
 * Runs delayed UI steps for the activity by message code: 0 and 2 dismiss the loading dialog, 1
 * slides the thank-you page out with thankOutListener, and other codes are ignored.
 */
package com.raldavo.preivew;

import android.os.Handler;
import android.os.Message;

import com.raldavo.loop.R;

class MessageHandler extends Handler {
    final PreviewSurveyActivity activity;

    MessageHandler(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.alertDialogs.dismissLoading();
                break;
            case 1:
                activity.thankFragment.startAnimation(R.anim.activity_thank_up_bottom, activity.thankOutListener);
                break;
            case 2:
                activity.alertDialogs.dismissLoading();
                break;
            default:
                break;
        }

    }

}

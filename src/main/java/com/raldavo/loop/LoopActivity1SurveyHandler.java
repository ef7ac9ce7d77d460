/*
 * Delivers a loaded survey list to LoopActivity1: code 0 stores it in items and hands it to the
 * question and report fragments, and other codes do nothing.
 */
package com.raldavo.loop;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class LoopActivity1SurveyHandler extends Handler {
    final LoopActivity1 activity;

    LoopActivity1SurveyHandler(LoopActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            default:
                break;

            case 0: {
                activity.items = (List) msg.obj;
                activity.questionFragment.setSurveys(activity.items);
                activity.reportFragment.setSurveys(activity.items);
                break;
            }
        }
    }
}

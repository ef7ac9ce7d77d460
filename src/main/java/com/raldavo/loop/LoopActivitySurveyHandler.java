/*
 * Applies the message codes SurveyListCallback sends: code 0 carries the survey list and code 1
 * means loading failed. With a list, it stores the list on the activity and, when the activity is
 * resumed and locked to a survey, opens that survey in PreviewSurveyActivity with submitting
 * allowed. The list then goes to the survey and report fragments in every case; on failure both
 * fragments show their offline state.
 */
package com.raldavo.loop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raldavo.preivew.PreviewSurveyActivity;
import com.parse.ParseObject;

import java.util.List;

class LoopActivitySurveyHandler extends Handler {
    final LoopActivity activity;

    LoopActivitySurveyHandler(LoopActivity loopActivity) {
        activity = loopActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        default:
            break;

        case 0: {
            activity.items = (List) msg.obj;

            android.util.Log.i("FeedbackApp", "isOnResume = " + activity.resumed);
            if (activity.resumed == true)
            {
                boolean isLockState = activity.prefs.getBoolean("lock_by_survey", false);
                String surveyID = activity.prefs.getString("lock_survey_id", "");

                android.util.Log.i("FeedbackApp", "isLockState = " + isLockState);
                android.util.Log.i("FeedbackApp", "surveyID = " + surveyID);

                // open the survey the app is locked to
                if (isLockState == true)
                {
                    // Each item is cast to ParseObject; because of the break, only the first
                    // survey whose id matches is opened.
                    for (Object item : activity.items) {
                        ParseObject obj = (ParseObject) item;
                        android.util.Log.d("FeedbackApp", "obj.getObjectId() = " + obj.getObjectId());
                        if (obj.getObjectId().equals(surveyID)) {
                            // The survey goes through the static savedSurvey field; the intent
                            // carries only EXTRA_CAN_SUBMIT.
                            PreviewSurveyActivity.savedSurvey = obj;
                            Intent intent = new Intent(activity, PreviewSurveyActivity.class);
                            intent.putExtra("EXTRA_CAN_SUBMIT", true);
                            activity.startActivity(intent);
                            break;
                        }
                    }
                }
            }
            activity.surveyFragment.setSurveys(activity.items);
            activity.reportFragment.setSurveys(activity.items);
            break;
        }

        case 1: {
            activity.surveyFragment.showOffline();
            activity.reportFragment.showOffline();
            break;
        }

        }
    }
}

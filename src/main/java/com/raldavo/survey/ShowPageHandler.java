/*
 * Releases the page-change lock. showPage sends message 2 delayed by the page animation time, and
 * clearing transitioning here lets the next page change through; other codes are ignored.
 */
package com.raldavo.survey;

import android.os.Handler;
import android.os.Message;

class ShowPageHandler extends Handler
{

    final SurveyFragment owner;

    ShowPageHandler(SurveyFragment surveyFragment) {
        super();
        owner = surveyFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
        case 2:
            owner.transitioning = false;
            break;
        }
    }
}

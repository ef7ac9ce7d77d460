/*
 * On click, hands control to the activity's finishWithResult; the clicked view is not read.
 */
package com.raldavo.preivew;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
    final PreviewSurveyActivity activity;

    DoneClickListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.finishWithResult();
    }
}

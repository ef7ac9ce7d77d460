/*
 * Sends a click on the back control into the fragment's back handling, which steps back one page;
 * the handled result is ignored.
 */
package com.raldavo.survey;

import android.view.View;

class BackClickListener
    implements View.OnClickListener {

    final SurveyFragment owner;

    BackClickListener(SurveyFragment surveyFragment) {
        owner = surveyFragment;
    }

    @Override
    public void onClick(View view) {
        owner.isBackHandled();
    }
}

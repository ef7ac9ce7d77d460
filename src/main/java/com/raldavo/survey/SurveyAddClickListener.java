/*
 * Opens TemplateActivity to create a survey and slides it up from the bottom. It uses request code
 * 1, so SurveyFragment.onActivityResult reloads the list when it returns.
 */
package com.raldavo.survey;

import android.content.Intent;
import android.view.View;

import com.raldavo.loop.AppUtils;

class SurveyAddClickListener
    implements View.OnClickListener {

    final SurveyFragment owner;

    SurveyAddClickListener(SurveyFragment surveyFragment) {
        owner = surveyFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), com.raldavo.survey.TemplateActivity.class);
        owner.startActivityForResult(intent, 1);
        AppUtils.animateBottomUp(owner.getActivity());
    }
}

/*
 * Selects the tapped survey and moves forward to page 1, which loads it into the detail view;
 * position 1 maps to survey 0.
 */
package com.raldavo.survey;

import android.view.View;
import android.widget.AdapterView;


class SurveyItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {

    final SurveyFragment owner;

    SurveyItemClickListener(SurveyFragment surveyFragment) {
        owner = surveyFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int i, long l) {
        owner.selectedSurvey = owner.surveyAdapter.getSurvey(i - 1);
        owner.showPage(1, true);
    }
}

/*
 * When a question is picked in the report detail, keeps its key and survey on the fragment and
 * moves forward to page 6, where showPage loads both into the filter list.
 */
package com.raldavo.survey;

import com.raldavo.report.QuestionDetailListener;
import com.parse.ParseObject;

class ReportFilterListener
    implements QuestionDetailListener
{

    final SurveyFragment owner;

    ReportFilterListener(SurveyFragment surveyFragment)
    {
        owner = surveyFragment;
    }

    @Override
    public void onQuestionSelected(String key, ParseObject survey)
    {
        owner.filterName = key;
        owner.filterSurvey = survey;
        owner.showPage(6, true);
    }
}

package com.raldavo.survey;

/**
 * A pull-to-refresh while a load is running only closes the refresh indicator; otherwise it starts
 * a load.
 */
class SurveyRefreshCallback
    implements com.b.a.a.l {

    final SurveyFragment owner;

    SurveyRefreshCallback(SurveyFragment surveyFragment) {
        owner = surveyFragment;
    }

    @Override
    public void a(com.b.a.a.e refreshView) {
        if (owner.loading) {
            owner.surveyList.k();
        } else {
            owner.markLoading();
        }
    }
}

/*
 * Handles a pull on the survey list. When a load is running, the refresh indicator ends at once;
 * otherwise markLoading starts one, and setSurveys or showOffline end the indicator later.
 */
package com.raldavo.survey;

class SurveyRefreshCallback
    implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {

    final SurveyFragment owner;

    SurveyRefreshCallback(SurveyFragment surveyFragment) {
        owner = surveyFragment;
    }

    @Override
    public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
        if (owner.loading) {
            owner.surveyList.onRefreshComplete();
        } else {
            owner.markLoading();
        }
    }
}

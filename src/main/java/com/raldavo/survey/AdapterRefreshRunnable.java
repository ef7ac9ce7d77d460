package com.raldavo.survey;

/**
 * Adds an error row to the survey list after a refresh.
 */
class AdapterRefreshRunnable
    implements Runnable {

    final SurveyFragment owner;

    AdapterRefreshRunnable(SurveyFragment surveyFragment) {
        owner = surveyFragment;
    }

    @Override
    public void run() {
        owner.surveyAdapter.addErrorItem();
    }
}

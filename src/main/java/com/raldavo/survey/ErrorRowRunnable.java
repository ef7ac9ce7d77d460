/*
 * Adds the error row to the survey list; SurveyFragment.showOffline posts it 200 ms after the
 * list's refresh ends.
 */
package com.raldavo.survey;

class ErrorRowRunnable
    implements Runnable {

    final SurveyFragment owner;

    ErrorRowRunnable(SurveyFragment surveyFragment) {
        owner = surveyFragment;
    }

    @Override
    public void run() {
        owner.surveyAdapter.addErrorItem();
    }
}

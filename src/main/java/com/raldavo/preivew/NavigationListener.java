/*
 * Bridges item events to the title bar: completion counts as a finish press, but only while the
 * second title bar button is already enabled.
 */
package com.raldavo.preivew;

class NavigationListener implements ItemSelectListener {
    final PreviewSurveyActivity activity;

    NavigationListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        if(activity.titleBar.isBtn2Enabled()){
            // Passes a null view; FinishClickListener never reads it.
            activity.finishClickListener.onClick(null);
        }

    }

    @Override
    public void onValidityChanged(boolean isCompleted){
        // any change enables the second title bar button
        activity.titleBar.setBtn2Enable(true);
    }
}

/*
 * Forwards each live-state change to LoopActivity.loadSurveys with the same flag.
 */
package com.raldavo.loop;

class LoopStateForwarder implements StateChangeListener {
    final LoopActivity activity;

    LoopStateForwarder(LoopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean isLive) {
        activity.loadSurveys(isLive);
    }
}

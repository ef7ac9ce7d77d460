/*
 * Dialog callback that, on cancel, resets the context fragment to its first page and sets the
 * activity to stage 2, passing true; results are ignored.
 */
package com.raldavo.preivew;

import com.raldavo.dialog.DialogCallback;

class AbandonDialogListener implements DialogCallback {
    final PreviewSurveyActivity activity;

    AbandonDialogListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        activity.contextFragment.resetToFirst();
        activity.setStage(
                2,
                true);
    }

    @Override
    public void onResult(Object result) {

    }
}

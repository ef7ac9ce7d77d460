/*
 * Passes a dialog's result, cast to an Intent, to the detail layout's listener; cancelling does
 * nothing.
 */
package com.raldavo.survey;

import android.content.Intent;

import com.raldavo.dialog.DialogCallback;

class SurveyDetailIntentCallback
    implements DialogCallback {

    final RaldaVoDetailLayout layout;

    SurveyDetailIntentCallback(RaldaVoDetailLayout raldaVoDetailLayout) {
        layout = raldaVoDetailLayout;
    }

    @Override
    public void onCancelled() {}

    @Override
    public void onResult(Object obj) {
        layout.detailListener.onIntentResult((Intent)obj);
    }
}

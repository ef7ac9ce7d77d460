/*
 * On a result, logs the current Parse user in again with the dialog text as password, reporting to
 * the activity's saveCallback, and shows a loading message.
 */
package com.raldavo.preivew;

import com.raldavo.dialog.DialogCallback;
import com.raldavo.loop.R;
import com.parse.ParseUser;

class AuthDialogListener implements DialogCallback {
    final PreviewSurveyActivity activity;

    AuthDialogListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        activity.hideKeyboard();
    }

    @Override
    public void onResult(Object result) {
        // getCurrentUser() must be non-null here, so a user must already be signed in.
        ParseUser.logInInBackground(ParseUser.getCurrentUser().getUsername(),
                (String) result,
                activity.saveCallback);

        activity.alertDialogs.showLoadingMessage(activity.getString(R.string.auth_progress),
                "auth");
        activity.hideKeyboard();
    }
}

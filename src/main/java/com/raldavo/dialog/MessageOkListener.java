/*
 * Reports the message dialog's OK as onResult with an empty string, skipping the call when no
 * callback is set.
 */
package com.raldavo.dialog;

import android.view.View;

class MessageOkListener implements View.OnClickListener {

    final MessageDialog dialog;
    MessageOkListener(MessageDialog messageDialog) {
        dialog = messageDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onResult("");
        }
    }
}

/*
 * Forwards a cancel click to the dialog's callback as onCancelled, and does nothing when no
 * callback is set.
 */
package com.raldavo.dialog;

import android.view.View;

class ConfirmCancelListener implements View.OnClickListener {

    final ConfirmDialog dialog;
    ConfirmCancelListener(ConfirmDialog confirmDialog) {
        dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancelled();
        }
    }
}

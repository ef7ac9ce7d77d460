/*
 * Reports a confirmation to the callback as onResult with an empty string; nothing happens without
 * a callback.
 */
package com.raldavo.dialog;

import android.view.View;

class ConfirmOkListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmOkListener(ConfirmDialog confirmDialog) {
        dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onResult("");
        }
    }
}

/*
 * Turns the alert's negative button press into the dialog's cancelListener, passing a null view
 * since that listener never reads it.
 */
package com.raldavo.dialog;

import android.content.DialogInterface;

class ConfirmNegativeListener implements DialogInterface.OnClickListener {

    final ConfirmDialog dialog;

    ConfirmNegativeListener(ConfirmDialog confirmDialog) {
        dialog = confirmDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.dialog.cancelListener != null) {
            this.dialog.cancelListener.onClick(null);
        }
    }
}

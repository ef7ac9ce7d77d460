/*
 * Turns the alert's positive button press into the dialog's okListener with a null view, which
 * ends in the callback's onResult call.
 */
package com.raldavo.dialog;

import android.content.DialogInterface;

class ConfirmPositiveListener implements DialogInterface.OnClickListener {

    final ConfirmDialog dialog;

    ConfirmPositiveListener(ConfirmDialog confirmDialog) {
        dialog = confirmDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.dialog.okListener != null) {
            this.dialog.okListener.onClick(null);
        }
    }
}

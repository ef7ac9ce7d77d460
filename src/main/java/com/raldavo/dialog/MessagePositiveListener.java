/*
 * Forwards the alert's positive button press to the dialog's okListener with a null view, which
 * that listener does not read.
 */
package com.raldavo.dialog;

import android.content.DialogInterface;

class MessagePositiveListener implements DialogInterface.OnClickListener {
    final MessageDialog dialog;

    MessagePositiveListener(MessageDialog messageDialog) {
        dialog = messageDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.okListener.onClick(null);
    }
}

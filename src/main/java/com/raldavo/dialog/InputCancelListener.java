/*
 * Dismisses the input dialog first, then reports onCancelled to its callback if one is set.
 */
package com.raldavo.dialog;

import android.view.View;

class InputCancelListener implements View.OnClickListener {

    final InputDialog dialog;

    InputCancelListener(InputDialog inputDialog) {
        dialog = inputDialog;
    }

    @Override public void onClick(View v) {
        dialog.dismiss();
        if (this.dialog.listener != null) {
            this.dialog.listener.onCancelled();
        }
    }
}

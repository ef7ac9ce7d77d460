/*
 * Handles the input dialog's confirm action: hides the soft keyboard when the field exists,
 * dismisses the dialog, then passes the field's current text as a String to onResult.
 */
package com.raldavo.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputOkListener implements View.OnClickListener {
    final InputDialog dialog;

    InputOkListener(InputDialog inputDialog) {
        dialog = inputDialog;
    }

    @Override public void onClick(View v) {
        if (dialog.inputField != null) {
            InputMethodManager imm = (InputMethodManager)dialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(dialog.inputField.getWindowToken(), 0);
        }

        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onResult(dialog.inputField.getText().toString());
        }
    }
}

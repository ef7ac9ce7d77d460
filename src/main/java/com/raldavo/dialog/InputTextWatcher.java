package com.raldavo.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * OK works only while the field has text: the button is enabled and gets its listener then, and
 * loses both when the field is empty.
 */
class InputTextWatcher implements TextWatcher {

    final InputDialog dialog;

    InputTextWatcher(InputDialog inputDialog) {
        dialog = inputDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any character counts, so a field holding only spaces enables OK.
        boolean hasText = s.length() > 0;
        dialog.okButton.setEnabled(hasText);
        // Clearing the listener as well as disabling the button keeps a click from reaching
        // okListener while the field is empty.
        dialog.okButton.setOnClickListener(hasText ? dialog.okListener : null);
    }
}

/*
 * Copies every edit of the input item's text into its question's value, and tells the item's
 * listener that validity changed when the text goes from empty to non-empty.
 */
package com.raldavo.preivew;

import android.text.Editable;
import android.text.TextWatcher;

class InputItemTextWatcher implements TextWatcher {
    final PreviewSurveyContextInputItem item;

    private int lastLength = -1;  // length before the current change, -1 until the first one

    InputItemTextWatcher(PreviewSurveyContextInputItem item) {
        this.item = item;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        lastLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        item.question.value = s.toString();

        // Fires only on an empty-to-non-empty change, e.g. lengths 0 then 1; typing into text that
        // is already non-empty does not fire again.
        if(lastLength == 0 && s.length() > 0){
            item.itemSelectListener.onValidityChanged(false);
        }
    }
}

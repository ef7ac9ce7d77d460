/*
 * Click listener that asks the DialogManager to close the current dialog if its type equals the
 * number given at construction.
 */
package com.raldavo.dialog;

import android.view.View;

class DismissTypeListener implements View.OnClickListener {
    public int dialogType = -1;

    final DialogManager manager;

    public DismissTypeListener(DialogManager dialogManager, int type) {
        this.manager = dialogManager;
        dialogType = type;
    }

    @Override public void onClick(View v) {
        manager.dismissType(dialogType);
    }
}

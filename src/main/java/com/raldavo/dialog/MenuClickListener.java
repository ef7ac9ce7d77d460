/*
 * Dismisses the menu, then passes the chosen index as the position to the item listener with null
 * views and id 0, so that listener must rely on the position alone.
 */
package com.raldavo.dialog;

import android.content.DialogInterface;
import android.util.Log;

class MenuClickListener implements DialogInterface.OnClickListener {

    final MenuDialog dialog;

    MenuClickListener(MenuDialog menuDialog) {
        dialog = menuDialog;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        dialog.dismiss();
        if (this.dialog.itemListener != null) {
            this.dialog.itemListener.onItemClick(null, null, which, 0);
        }
        Log.i("Test", "which = " + which);
    }
}

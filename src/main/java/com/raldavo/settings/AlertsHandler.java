/*
 * Runs the email alerts section's deferred work on the thread that created it. Message 0 sends the
 * switch state and the emails to the listener. Message 1 removes the row view carried in obj.
 */
package com.raldavo.settings;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class AlertsHandler extends Handler {
    final SettingEmailAlertsLayout layout;

    AlertsHandler(SettingEmailAlertsLayout emailalertslayout) {
        super();
        this.layout = emailalertslayout;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ArrayList list;
        switch (msg.what) {
            case 0:
                list = layout.getList();
                // Drops one blank entry, normally the trailing empty row kept for input.
                list.remove("");
                layout.alertEmailListener.onAlertsChanged(layout.alertSwitch.isChecked(), list);
                break;
            case 1:
                layout.itemContainer.removeView((View) msg.obj);
                break;
        }
    }
}

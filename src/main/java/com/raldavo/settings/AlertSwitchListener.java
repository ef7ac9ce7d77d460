/*
 * Shows or hides the email rows to match the switch and, unless rows are being filled from stored
 * data, restarts the delayed save.
 */
package com.raldavo.settings;

import android.view.View;
import android.widget.CompoundButton;

class AlertSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingEmailAlertsLayout layout;

    AlertSwitchListener(SettingEmailAlertsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton,
                                 boolean isChecked) {
        if (isChecked) {
            layout.itemContainer.setVisibility(View.VISIBLE);
        } else {
            layout.itemContainer.setVisibility(View.GONE);
        }
        // suppressNotify is true while populateItems calls setChecked, so loading stored values
        // does not trigger a save.
        if (!layout.suppressNotify) {
            layout.handler.removeMessages(0);
            layout.handler.sendEmptyMessageDelayed(0, 2000);
        }
    }
}

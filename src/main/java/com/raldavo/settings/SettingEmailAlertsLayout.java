/*
 * Alerts section with an on/off switch and a vertical list of email rows kept ending in a blank
 * row for new input. setAlerts rebuilds the rows from stored data with suppressNotify set, so the
 * watchers do not schedule saves during loading. Afterwards, row watchers and the switch listener
 * post delayed messages to the handler, which reports the list to alertEmailListener.
 */
package com.raldavo.settings;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.raldavo.loop.R;

import java.util.ArrayList;
import java.util.List;

public class SettingEmailAlertsLayout extends LinearLayout {
    AlertEmailListener alertEmailListener;
    Switch alertSwitch;
    private boolean alertsEnabled = false;
    private LayoutInflater inflater;
    LinearLayout itemContainer;
    Handler handler = new AlertsHandler(this);
    private CompoundButton.OnCheckedChangeListener switchListener = new AlertSwitchListener(this);
    /**
     * True only while populateItems runs; the switch and row watchers read it to ignore changes
     * made by code.
     */
    boolean suppressNotify = false;

    public SettingEmailAlertsLayout(Context context) {
        super(context);
    }

    public SettingEmailAlertsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingEmailAlertsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflated without a parent, so the caller must add it to itemContainer. The watcher is
     * attached after setData, so the initial text is not reported.
     */
    View createItem(String email) {
        SettingEmailAlertsItem item = (SettingEmailAlertsItem) inflater.inflate(R.layout.setting_email_alerts_item,
                null);
        item.setData(email);
        item.setItemListener(new AlertItemWatcher(this, item));
        return item;
    }

    private void populateItems(List emails) {
        suppressNotify = true;
        alertSwitch.setChecked(alertsEnabled);
        itemContainer.removeAllViews();
        // A null or empty list produces a single blank row.
        if (emails == null || emails.size() <= 0) {
            itemContainer.addView(createItem(""));
        } else {
            for (String email : (List<String>) emails) {
                View child = createItem(email);
                itemContainer.addView(child);
            }
            // Appends a blank row only when the last stored email is non-empty, so a stored
            // trailing blank is not doubled. For example, ["a@x"] gives two rows, and ["a@x", ""]
            // also stays at two.
            if (itemContainer.getChildCount() > 0) {
                if (((SettingEmailAlertsItem) itemContainer
                        .getChildAt(itemContainer.getChildCount() - 1)).getData().length() != 0) {
                    itemContainer.addView(createItem(""));
                }
            }
        }
        suppressNotify = false;
    }

    /**
     * Collects every row's text in order, blanks included; AlertsHandler removes one empty string
     * before reporting.
     */
    final ArrayList getList() {
        ArrayList items = new ArrayList();
        for (int index = 0; index < itemContainer.getChildCount(); index++) {
            items.add(((SettingEmailAlertsItem) itemContainer.getChildAt(index)).getData());
        }
        return items;
    }

    public void setAlerts(boolean enabled, List emails) {
        alertsEnabled = enabled;
        populateItems(emails);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        alertSwitch = (Switch) findViewById(R.id.email_alerts_switch);
        alertSwitch.setOnCheckedChangeListener(switchListener);
        itemContainer = (LinearLayout) findViewById(R.id.email_alert_item_layout);
    }

    public void setAlertEmailListener(AlertEmailListener listener) {
        alertEmailListener = listener;
    }
}

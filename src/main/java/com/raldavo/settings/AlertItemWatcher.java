/*
 * Watches one email row's text and focus to keep a blank row at the end of the list and to
 * schedule saves. When the last row goes from empty to non-empty, a new blank row is appended.
 * When an empty row that is not last loses focus, the layout's handler is asked to remove it. Each
 * edit that is not suppressed restarts a two-second delayed save.
 */
package com.raldavo.settings;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class AlertItemWatcher implements TextWatcher, View.OnFocusChangeListener {
    public SettingEmailAlertsItem item;
    private int previousLength;
    final SettingEmailAlertsLayout layout;

    public AlertItemWatcher(SettingEmailAlertsLayout layout,
                            SettingEmailAlertsItem item) {
        this.layout = layout;
        this.previousLength = 0;
        this.item = item;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Records the length before the change, so onTextChanged can spot an empty row getting its
        // first characters.
        previousLength = s.length();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (item != null && !hasFocus) {
            // Compares the hash codes of the current last row and this row to tell whether this
            // row is the last one.
            SettingEmailAlertsItem lastItem = (SettingEmailAlertsItem) layout.itemContainer.getChildAt(layout.itemContainer
                    .getChildCount() - 1);
            if (lastItem != null && (item.getData() == null || item.getData().length() == 0)
                    && lastItem.hashCode() != item.hashCode()) {
                item.setItemListener(null);
                // Removal is posted to the handler as message 1, so it runs after this focus
                // callback returns.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = item;
                layout.handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!layout.suppressNotify) {
            if (previousLength == 0 && s.length() > 0
                    && ((SettingEmailAlertsItem) layout.itemContainer
                    .getChildAt(layout.itemContainer.getChildCount() - 1)).hashCode() == item
                    .hashCode()) {
                layout.itemContainer.addView(layout.createItem(""));
            }
            // Removing the pending message 0 first debounces the saves: only the last change
            // within two seconds reports the list.
            layout.handler.removeMessages(0);
            layout.handler.sendEmptyMessageDelayed(0, 2000);
        }
    }
}

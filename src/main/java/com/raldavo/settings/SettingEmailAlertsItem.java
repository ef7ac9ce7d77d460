/*
 * One email row in the alerts list, wrapping a single edit that is looked up when the row is
 * inflated.
 */
package com.raldavo.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.raldavo.loop.R;

public class SettingEmailAlertsItem extends LinearLayout {
    private EditText emailEdit;

    public SettingEmailAlertsItem(Context context) {
        super(context);
    }

    public SettingEmailAlertsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingEmailAlertsItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the current text, which is an empty string rather than null for a blank row;
     * onFinishInflate must have run first.
     */
    public String getData() {
        return emailEdit.getText().toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        emailEdit = (EditText) findViewById(R.id.alerts_email);
        emailEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    public void setData(String email) {
        emailEdit.setText(email);
    }

    /**
     * Adds the watcher as a text listener and replaces the focus listener; each call adds one more
     * text listener instead of replacing the previous one.
     */
    public void setItemListener(AlertItemWatcher watcher) {
        emailEdit.addTextChangedListener(watcher);
        emailEdit.setOnFocusChangeListener(watcher);
    }
}

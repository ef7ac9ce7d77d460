/*
 * Account section view holding the business name edit, the Twitter handle edit and the account
 * email label. The child views are looked up in onFinishInflate, so every accessor requires the
 * layout to have been inflated from XML first. The screen attaches its text watchers through the
 * add methods, and its handler reads the texts back through the getters.
 */
package com.raldavo.settings;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldavo.loop.R;
import com.parse.ParseObject;

public class SettingBusinessInfoLayout extends LinearLayout {
    private EditText businessEdit = null;
    private EditText twitterEdit = null;
    private TextView emailView = null;

    public SettingBusinessInfoLayout(Context context) {
        super(context);
    }

    public SettingBusinessInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingBusinessInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addBusinessWatcher(TextWatcher watcher) {
        businessEdit.addTextChangedListener(watcher);
    }

    public void addTwitterWatcher(TextWatcher watcher) {
        twitterEdit.addTextChangedListener(watcher);
    }

    public String getBusinessText() {
        return businessEdit.getText().toString();
    }

    public String getTwitterText() {
        return twitterEdit.getText().toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        businessEdit = (EditText) findViewById(R.id.setting_business);
        twitterEdit = (EditText) findViewById(R.id.setting_twitter);
        emailView = (TextView) findViewById(R.id.setting_email);
        // Sets the keyboard action key of both edits to DONE.
        businessEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        twitterEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    public void setBusinessText(String value) {
        businessEdit.setText(value);
    }

    public void setData(ParseObject businessObject) {
        // Parse's getString returns null for a missing key, and setText shows null as empty text.
        businessEdit.setText(businessObject.getString("name"));
        twitterEdit.setText(businessObject.getString("twitterHandle"));
    }

    public void setEmailText(String value) {
        emailView.setText(value);
    }

    /**
     * Shows or hides the divider and the password-creation row together; pass a View visibility
     * constant.
     */
    public void setPasswordLayoutVisiable(int visiable) {
        findViewById(R.id.divider3).setVisibility(visiable);
        findViewById(R.id.create_password_layout).setVisibility(visiable);
    }

    public void setTwitterText(String value) {
        twitterEdit.setText(value);
    }
}

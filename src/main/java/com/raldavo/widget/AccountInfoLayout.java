/*
 * Holds four text fields for business name, Twitter handle, email and password, with getters and
 * setters for their text. onFinishInflate binds the fields from the inflated children. Every other
 * method therefore needs inflation to have finished, because before that the fields are still
 * null.
 */
package com.raldavo.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldavo.loop.R;

public class AccountInfoLayout extends LinearLayout {
    
    /**
     * Bound in onFinishInflate; null until the layout's children have been inflated.
     */
    private EditText businessEdit = null;
    private EditText twitterEdit = null;
    private EditText emailEdit = null;
    private EditText passwordEdit = null;
    
    public AccountInfoLayout(Context context) {
        super(context);
    }
    
    public AccountInfoLayout(Context context,
            AttributeSet attrs){
        super(context,attrs);
    }
    
    public AccountInfoLayout(Context context,AttributeSet attrs,
            int defStyle){
        super(context,attrs,defStyle);
    }
    
    /**
     * The same watcher is attached to all four fields, so it fires on an edit to any of them, and
     * its callbacks are not told which field changed.
     */
    public void addTextWatcher(TextWatcher textWatcher){
        businessEdit.addTextChangedListener(textWatcher);
        twitterEdit.addTextChangedListener(textWatcher);
        emailEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
    }
    
    /**
     * Each getter returns the field's current text as a new String; an empty field gives an empty
     * string.
     */
    public String getBusinessText(){
        return businessEdit.getText().toString();
    }
    
    public String getEmailText(){
        return emailEdit.getText().toString();
    }
    
    public String getPasswordText(){
        return passwordEdit.getText().toString();
    }
    
    public String getTwitterText(){
        return twitterEdit.getText().toString();
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        // The ids must exist in the inflated children, or the field stays null and the calls below
        // fail.
        businessEdit = (EditText)findViewById(R.id.create_business);
        twitterEdit = (EditText)findViewById(R.id.create_twitter);
        emailEdit = (EditText)findViewById(R.id.create_email);
        passwordEdit = (EditText)findViewById(R.id.create_password);
        
        // Every field gets the Done action, so the keyboard offers Done instead of moving to the
        // next field.
        businessEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        twitterEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        emailEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }
    
    
    public void setBusinessText(String text){
        businessEdit.setText(text);
    }
    
    public void setEmailText(String text){
        emailEdit.setText(text);
    }
    
    /**
     * Only the password field reports editor actions to this listener, for example pressing Done
     * after typing the password.
     */
    public void setPasswordEditAction(TextView.OnEditorActionListener listener){
        passwordEdit.setOnEditorActionListener(listener);
    }
    
    /**
     * Takes a View visibility constant and applies it to both the divider and the password row, so
     * hiding the password also hides its separator.
     */
    public void setPasswordLayoutVisiable(int visiable){
        findViewById(R.id.divider3).setVisibility(visiable);
        findViewById(R.id.create_password_layout).setVisibility(visiable);
    }
    
    public void setTwitterText(String text){
        twitterEdit.setText(text);
    }
}

/*
 * Sign-in screen with email and password fields, a title bar whose second button logs in, and a
 * forgot-password link. The sign-in button is on only when both fields have text, and Done on the
 * password field acts as the button when it is enabled. Login, password reset and dialog results
 * are handled by separate listener and callback objects that reach back into this activity's
 * package fields. Back or Cancel closes the screen with a bottom-down transition.
 */
package com.raldavo.account;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.raldavo.dialog.DialogCallback;
import com.raldavo.dialog.DialogManager;
import com.raldavo.loop.AppUtils;
import com.raldavo.loop.R;
import com.raldavo.widget.LoopTitleBar;
import com.parse.LogInCallback;
import com.parse.ParseAnalytics;
import com.parse.ParseCloud;

import java.util.HashMap;
import java.util.Map;

public class LoginAccountActivity extends FragmentActivity implements TextWatcher {
	@Override
	public void afterTextChanged(Editable s) {
		String str_email = emailField.getText().toString();
		String str_password = passwordField.getText().toString();
		
		// e.g. text in the email field only keeps the button disabled.
		if (str_email.length() > 0 && str_password.length() > 0) {
			titleBar.setBtn2Enable(true);
		} else {
			titleBar.setBtn2Enable(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	private static String SURVEY_LOGIN_TAG = "SurveyLogin";
	
	LoopTitleBar titleBar;
	
	EditText emailField = null;
	EditText passwordField = null;
	private TextView forgotPasswordView = null;
	
	DialogManager dialogHelper;
	
	private View.OnClickListener forgotPasswordListener = new ForgotPasswordClickListener(this);
	
	DialogCallback resetDialogListener = new PasswordResetDialogListener(this);
	
	/**
	 * Calls the "passwordReset" cloud function with {"email": email}; PasswordResetCallback then
	 * shows success or reopens the input dialog.
	 */
	public void sendPasswordReset(String email) {
		Map params = new HashMap();
		params.put("email", email);

		ParseCloud.callFunctionInBackground("passwordReset", params, new PasswordResetCallback(this));
	}
	
	View.OnClickListener loginClickListener = new LoginClickListener(this);
	
	LogInCallback loginCallback = new LoginCallback(this);
	
	private View.OnClickListener cancelClickListener = new LoginCancelClickListener(this);
	
	private void initViews() {
		titleBar = (LoopTitleBar)findViewById(R.id.title);
		titleBar.showTitleWithText(0, getString(R.string.signin_title), true, getString(R.string.button_cancel), cancelClickListener, true,
								   getString(R.string.signin_signin), loginClickListener);
		
		emailField = (EditText)findViewById(R.id.login_email);
		passwordField = (EditText)findViewById(R.id.login_password);
		
		emailField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Both fields use Done, but only the password field has an editor listener that can
		// trigger sign-in.
		passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		emailField.addTextChangedListener(this);
		passwordField.addTextChangedListener(this);
		
		passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));
		
		forgotPasswordView = (TextView)findViewById(R.id.login_forget);
		
		forgotPasswordView.setOnClickListener(forgotPasswordListener);
		
		// Starts disabled until afterTextChanged finds text in both fields.
		titleBar.setBtn2Enable(false);
	}
	
	final void hideKeyboard() {
		if (getCurrentFocus() != null) {
			((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_login);
		
		ParseAnalytics.trackAppOpened(this.getIntent());
		initViews();
		
		dialogHelper = new DialogManager(getSupportFragmentManager());
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		
		// Back is swallowed, returning true, while a dismissable dialog is open; otherwise it
		// finishes like Cancel.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && dialogHelper.canDismiss()) {
			// the open dialog consumed the back key
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
			finish();
			AppUtils.animateBottomDown(this);
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		
		return result;
	}
}

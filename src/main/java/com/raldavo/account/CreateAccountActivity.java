/*
 * Sign-up screen that collects email, password, business name and Twitter handle through an
 * AccountInfoLayout. The title bar's create button stays off until email and password both have
 * text. While the screen is open it fetches the list of restricted email domains. The click
 * listener and the callbacks share this activity's package fields, and errors from either sign-up
 * step end in handleSignUpError.
 */
package com.raldavo.account;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raldavo.dialog.DialogManager;
import com.raldavo.loop.R;
import com.raldavo.widget.AccountInfoLayout;
import com.raldavo.widget.LoopTitleBar;
import com.parse.ParseException;
import com.parse.ParseAnalytics;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.util.ArrayList;

public class CreateAccountActivity extends FragmentActivity implements TextWatcher {

	@Override
	public void afterTextChanged(Editable s) {
		String str_email = accountInfoLayout.getEmailText();
		String str_password = accountInfoLayout.getPasswordText();
		
		// e.g. email "a@b" with an empty password keeps the button disabled.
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
	
	LoopTitleBar titleBar;
	AccountInfoLayout accountInfoLayout = null;
	
	DialogManager dialogHelper;
	
	/**
	 * Set from the layout on each create click and read later by BusinessSaveCallback.
	 */
	String businessName = "";
	String twitterHandle = "";
	
	/**
	 * Holds "@"-prefixed domains from RestrictedDomainsCallback; it is empty until the query
	 * returns, so clicks made before then find no match.
	 */
	ArrayList restrictedDomains = new ArrayList();
	/**
	 * Stays 0 until the warning has been shown once; after that the domain check is skipped and
	 * the same address can be submitted.
	 */
	int domainWarningShown = 0;
	
	SaveCallback signUpCallback = new CreateAccountSignUpCallback(this);
	
	void handleSignUpError(ParseException e) {
		// Closes the progress dialog first, then maps the error code to a message: email-taken and
		// username-taken share one text, and any code not listed is put into the error_unknown
		// format string.
		dialogHelper.dismissLoading();
		
		String errorText = "";
		
		if (e.getCode() == ParseException.EMAIL_TAKEN || e.getCode() == ParseException.USERNAME_TAKEN) {
			errorText = getString(R.string.signup_email_taken);
		} else if (e.getCode() == ParseException.INVALID_EMAIL_ADDRESS) {
			errorText = getString(R.string.signup_email_invalid);
		} else if (e.getCode() == ParseException.CONNECTION_FAILED) {
			errorText = getString(R.string.error_network);
		} else {
			errorText = String.format(getString(R.string.error_unknown), e.getCode());
		}
		
		dialogHelper.showMessage(getString(R.string.error_title), errorText, "Error_Info", null);
	}
	
	View.OnClickListener createClickListener = new CreateAccountClickListener(this);
	
	private View.OnClickListener cancelClickListener = new CreateCancelClickListener(this);
	
	private void initViews() {
		titleBar = (LoopTitleBar)findViewById(R.id.title);
		titleBar.showTitleWithText(0, getString(R.string.signup_title), true, getString(R.string.button_cancel), cancelClickListener, true,
								   getString(R.string.signup_create_button), createClickListener);
		
		accountInfoLayout = (AccountInfoLayout)findViewById(R.id.account_block);
        accountInfoLayout.addTextWatcher(this);
        accountInfoLayout.setPasswordEditAction(new CreateEditorActionListener(this));
		
		// Starts disabled; afterTextChanged turns it on once both fields have text.
		titleBar.setBtn2Enable(false);
	}
	
	private void loadRestrictedDomains() {
		ParseQuery query = ParseQuery.getQuery("Setting");
		// CACHE_THEN_NETWORK may deliver twice, first cached and then fresh, so the callback
		// clears the list before it fills it.
		query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
		query.whereEqualTo("key", "username");
		query.getFirstInBackground(new RestrictedDomainsCallback(this));
	}
	
	final void hideKeyboard() {
		if (getCurrentFocus() != null) {
			((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_create);
		
		ParseAnalytics.trackAppOpened(this.getIntent());
		initViews();
		
		loadRestrictedDomains();
		
		dialogHelper = new DialogManager(getSupportFragmentManager());
	}
	
	public void onCreateAccount(View view) {
		createClickListener.onClick(view);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		
		// Back is swallowed, returning true, while a dismissable dialog is open; otherwise it acts
		// like Cancel.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && dialogHelper.canDismiss()) {
			// the open dialog consumed the back key
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
			cancelClickListener.onClick(null);
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}
}

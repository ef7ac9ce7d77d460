/*
 * Screen that takes an email address and sends it, with the survey id from the launching intent,
 * to the Parse cloud function exportSurvey. onCreate inflates the layout, wires the title bar's
 * cancel and export buttons to listener objects that receive this activity, prefills the email,
 * and reads the survey id. The back key closes the screen with a slide-down animation.
 */
package com.raldavo.report;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.raldavo.dialog.DialogCallback;
import com.raldavo.dialog.DialogManager;
import com.raldavo.loop.AppUtils;
import com.raldavo.loop.R;
import com.raldavo.widget.LoopTitleBar;
import com.parse.ParseAnalytics;
import com.parse.ParseCloud;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;

public class ExportSurveyActivity extends android.support.v4.app.FragmentActivity {

	LoopTitleBar titleBar;
	EditText emailField;
	String surveyId;
	private TextView titleView;
	DialogManager dialogManager;


	private void initViews() {
		titleBar = (LoopTitleBar) findViewById(R.id.title);
		// Both button listeners are field initializers, so they already exist when onCreate calls
		// this.
		titleBar.showTitleWithText(0, "",
				true, getString(R.string.button_cancel), cancelListener, true,
				getString(R.string.export_title), exportListener);

		emailField = (EditText) findViewById(R.id.export_email);
		emailField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		ParseUser currentUser = ParseUser.getCurrentUser();
		// Prefilled from the signed-in Parse user, so the usual case needs no typing.
		emailField.setText(currentUser.getEmail());
		emailField.addTextChangedListener(emailWatcher);
		titleView = (TextView) findViewById(R.id.export_title);
		titleView.setText(getString(R.string.export_prompt).toUpperCase());

	}


	private View.OnClickListener cancelListener = new ExportBackClickListener(this);
	private View.OnClickListener exportListener = new ExportButtonClickListener(this);
	DialogCallback dialogCallback = new ExportCallback(this);

	private TextWatcher emailWatcher = new EmailTextWatcher(this);

	public void exportSurvey(String surveyId, String email) {
		// An empty survey id sends nothing; an empty email is sent as null rather than as an empty
		// string.
		if (surveyId.length() > 0) {
			if (email.length() <= 0) {
				email = null;
			}
			final Map params = new HashMap();
			params.put("surveyId", surveyId);
			params.put("email", email);
			// Runs in the background; the outcome is delivered to ExportSaveCallback.
			ParseCloud.callFunctionInBackground("exportSurvey", params,
					new ExportSaveCallback(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.export_survey_layout);
		ParseAnalytics.trackAppOpened(getIntent());
		initViews();
		surveyId = getIntent().getStringExtra("surveyid");
		dialogManager = new DialogManager(getSupportFragmentManager());
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Finishes first, then applies the slide-down transition; returning true consumes the
			// key.
			finish();
			AppUtils.animateBottomDown(this);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}

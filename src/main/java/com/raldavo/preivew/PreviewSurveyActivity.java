/*
 * Runs a survey preview in three stages: a cover screen, the questions screen and a slide back to
 * the cover. Stage changes swap which of the cover and question fragments is shown and rebuild the
 * title bar's buttons and listeners for that stage. The survey arrives through the static
 * savedSurvey field and is handed to both fragments in onCreate. Answers are sent as Submission
 * and Response objects. The number of submissions made is returned to the caller when the activity
 * finishes. A "lock_by_survey" preference makes leaving go through the unlock listener instead of
 * finishing.
 */
package com.raldavo.preivew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import com.raldavo.dialog.DialogCallback;
import com.raldavo.dialog.DialogManager;
import com.raldavo.loop.AppUtils;
import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.raldavo.widget.LoopTitleBar;
import com.parse.ParseObject;
import com.parse.LogInCallback;
import com.parse.ParseAnalytics;

import java.util.ArrayList;
import java.util.Random;

public class PreviewSurveyActivity extends FragmentActivity {
	/**
	 * Counts submitSurvey calls since onCreate. finishWithResult returns it to the caller as the
	 * "count" extra.
	 */
	private int submittedCount = 0;
	private int introImage;
	SharedPreferences preferences;
	
	ParseObject survey;
	/**
	 * 0 shows the cover, 1 shows the questions, 2 is the slide back to the cover. Back-key
	 * handling and onConfigurationChanged branch on this value.
	 */
	int stage = 0;
	boolean canSubmit = false;
	
	PreviewSurveyCoverFg coverFragment;
	PreviewSurveyContextFg contextFragment;
	PreviewSurveyThankFg thankFragment;
	DialogManager alertDialogs;
	LoopTitleBar titleBar;
	
	/**
	 * Carries the survey into onCreate and across recreation. onSaveInstanceState writes it, and
	 * onCreate takes it and sets it back to null so it is used once.
	 */
	public static ParseObject savedSurvey;
	
	private int[] introImages = {
			R.drawable.intro1,
			R.drawable.intro2,
			R.drawable.intro3,
			R.drawable.intro4
	};
	
	private DialogCallback upgradeListener = new UpgradeDialogListener(this);
	private Animation.AnimationListener slideListener = new SlideAnimationListener(this);
	
	/**
	 * Index is zero-based and the text is one-based. For index 0 and count 5 the title reads "1/5"
	 * with the left arrow off; for index 4 it reads "5/5" with the right arrow off. With count 1,
	 * both arrows are off.
	 */
	void updateTitle(int index, int count) {
		titleBar.setTitleText((index + 1) + "/" + count);
		if (index == 0) {
			titleBar.setArrowLeftEnable(false);
		} else {
			titleBar.setArrowLeftEnable(true);
		}
		
		if (index == (count - 1)) {
			titleBar.setArrowRightEnable(false);
		} else {
			titleBar.setArrowRightEnable(true);
		}
	}
	
	/**
	 * Any step other than 0, 1 or 2 is ignored and leaves stage unchanged. Visibility is driven
	 * through setMenuVisibility, which the question fragment overrides to show or hide its whole
	 * view.
	 */
	void setStage(int step, boolean animated) {
		switch (step) {
		case 0:
			stage = 0;
			coverFragment.setMenuVisibility(true);
			coverFragment.setUserVisibleHint(true);
			
			contextFragment.setMenuVisibility(false);
			contextFragment.setUserVisibleHint(false);
			
			updateLockButton();
			break;
			
		case 1:
			stage = 1;
			// Without animation the cover is hidden at once. With animation, slideListener is
			// passed to the question fragment's animation to react when the slide ends.
			if (animated) {
				coverFragment.playAnimation(R.anim.left_out);
				contextFragment.animateTo(R.anim.right_in, slideListener);
			} else {
				coverFragment.setUserVisibleHint(false);
				coverFragment.setMenuVisibility(false);
			}
			// Clears every earlier answer and returns to the first question, so each pass through
			// the survey starts empty.
			contextFragment.resetToFirst();
			contextFragment.refreshAdapters();
			contextFragment.setUserVisibleHint(true);
			contextFragment.setMenuVisibility(true);
			
			int titleStyle = 0;
			boolean mode = true;
			String title = getString(R.string.button_cancel);
			
			boolean hasBtn2 = true;
			String btn2 = getString(R.string.run_survey_finished);
			View.OnClickListener btn1Listener = cancelClickListener;
			View.OnClickListener btn2Listener = finishClickListener;
			titleBar.showTitleWithText(titleStyle, "", mode, title, btn1Listener, hasBtn2, btn2, btn2Listener);
			// Keeps the finish button off until a selection listener enables it.
			titleBar.setBtn2Enable(false);
			
			// The rotate hint dialog appears only while the application reports ready. Marking it
			// not ready first keeps later entries into this stage from showing it again. Message 2
			// is posted to messageHandler 1.5 seconds later.
			if (LoopApplication.getInstance().isReady()) {
				LoopApplication.getInstance().markNotReady();
				String message = String.format(getString(R.string.run_survey_rotate_message), getString(R.string.run_survey_mode_wizard));
				alertDialogs.showLoadingWithType(2, message, "");
				messageHandler.sendEmptyMessageDelayed(2, 1500);
			}
			break;
			
		case 2:
			stage = 2;
			// The cover slides back in while the question view is animated out with slideListener.
			// The question view is still flagged visible here.
			coverFragment.playAnimation(R.anim.left_in);
			coverFragment.setMenuVisibility(true);
			coverFragment.setUserVisibleHint(true);
			
			contextFragment.animateTo(R.anim.right_out, slideListener);
			contextFragment.setUserVisibleHint(true);
			contextFragment.setMenuVisibility(true);
			
			updateLockButton();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The resources already carry the new orientation when this is called.
		super.onConfigurationChanged(newConfig);
		// Only the question stage uses the arrow navigation. In landscape the title shows the
		// pager position and the arrows page through questions. In portrait the title text is
		// cleared and the arrows are hidden.
		if (stage == 1) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				updateTitle(contextFragment.currentPosition(), contextFragment.getPageCount());
				titleBar.setArrowLayoutVisiable(View.VISIBLE);
				titleBar.setArrowLeftOnClickListener(arrowLeftListener);
				titleBar.setArrowRightOnClickListener(arrowRightListener);
			} else {
				titleBar.setTitleText("");
				titleBar.setArrowLayoutVisiable(View.GONE);
			}
		}
	}
	
	/**
	 * When the survey is locked, only the lock-on icon is shown and it leads to unlocking.
	 * Otherwise a Done button and a lock icon are shown, wired to doneClickListener and
	 * lockClickListener. Needs preferences and titleBar set, which onCreate does before its first
	 * setStage call.
	 */
	final void updateLockButton() {
		if (preferences.getBoolean("lock_by_survey", false)) {
			int titleStyle = 0;
			boolean mode = false;
			String title = "";
			
			boolean hasBtn2 = true;
			
			View.OnClickListener btn2Listener = unlockClickListener;
			
			titleBar.showTitleWithIcon(titleStyle, title, mode, "", null, hasBtn2, R.drawable.nav_lock_on, btn2Listener);
			
		} else {
			int titleStyle = 0;
			boolean mode = true;
			String title = "";
			
			boolean hasBtn2 = true;
			String btn2 = getString(R.string.button_done);
			
			View.OnClickListener btn1Listener = doneClickListener;
			View.OnClickListener btn2Listener = lockClickListener;
			
			titleBar.showTitleWithIcon(titleStyle, title, mode, btn2, btn1Listener, hasBtn2, R.drawable.nav_lock, btn2Listener);
		}
	}
	
	DialogCallback previewDialogListener = new AuthDialogListener(this);
	
	private View.OnClickListener lockClickListener = new LockClickListener(this);
	private View.OnClickListener unlockClickListener = new UnlockClickListener(this);
	
	LogInCallback saveCallback = new UnlockCallback(this);

	/**
	 * Answers must line up by index with the survey's "questions" list, be non-null strings and be
	 * at least as many as the questions. A null answer would fail on length() and a short list on
	 * get(i). Only non-empty answers become Response objects. For questions [q1,q2,q3] and answers
	 * ["a","","c"], the submission holds two responses, for q1 and q3.
	 */
	void submitSurvey(ParseObject survey, ArrayList answers) {
		ParseObject submission = new ParseObject("Submission");
		submission.put("survey", survey);
		submission.put("device", Build.DEVICE);
		ArrayList responses = new ArrayList();
		for (int i = 0; i < survey.getList("questions").size(); i++) {
			ParseObject question = (ParseObject) survey.getList("questions").get(i);
			if (((String) answers.get(i)).length() > 0) {
				ParseObject response = new ParseObject("Response");
				response.put("question", question);
				response.put("text", answers.get(i));
				
				responses.add(response);
			}
		}
		submission.put("responses", responses);
		// Message 1 is posted to messageHandler four seconds after each submission. saveEventually
		// queues the save rather than waiting for it, so the count is raised even if the save has
		// not finished.
		messageHandler.sendEmptyMessageDelayed(1, 4000);
		submittedCount++;
		submission.saveEventually();
	}
	
	private View.OnClickListener coverClickListener = new CoverStartClickListener(this);
	private View.OnClickListener cancelClickListener = new AbandonClickListener(this);
	DialogCallback exitDialogListener = new AbandonDialogListener(this);
	
	private View.OnClickListener doneClickListener = new DoneClickListener(this);
	
	private ItemSelectListener itemSelectListener = new NavigationListener(this);
	View.OnClickListener finishClickListener = new FinishClickListener(this);
	Animation.AnimationListener thankInListener = new SurveyEndAnimationListener(this);
	Animation.AnimationListener thankOutListener = new HideAnimationListener(this);
	
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
	private View.OnClickListener arrowLeftListener = new PreviousPageClickListener(this);
	private View.OnClickListener arrowRightListener = new NextPageClickListener(this);
	
	private int pickRandomIntro() {
		int pick = new Random().nextInt(4);
		if (pick == 4) {
			pick = 3;
		}
		return pick;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes the cover only when request 1 returns and the premium flag is now set.
		if (requestCode == 1 && AppUtils.isPremium) {
			coverFragment.refresh();
		}
	}
	
	Handler messageHandler = new MessageHandler(this);
	final void hideKeyboard() {
		// The window token comes from the focused view, so with nothing focused the keyboard is
		// left alone.
		if (getCurrentFocus() != null) {
			((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * From the questions, Back returns to the cover with the slide animation. From the cover or
	 * during the slide back, it leaves the activity.
	 */
	private void handleBack() {
		switch (stage) {
		case 0:
		case 2:
			finishWithResult();
			break;

		case 1:
			setStage(2, true);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * While locked, the activity does not finish; the unlock listener is called with a null view
	 * instead.
	 */
	final void finishWithResult() {
		if (!preferences.getBoolean("lock_by_survey", false)) {
			Intent result = new Intent();
			result.putExtra("count",submittedCount);
			setResult(RESULT_OK, result);
			finish();
			
		} else {
			unlockClickListener.onClick(null);
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The Back key is always consumed, even when nothing is done. Open dialogs that can be
		// dismissed block it, and outside the question stage so does a showing thank-you screen.
		// Other keys go to the default handling.
		boolean ret = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (stage == 1) {
				if (!alertDialogs.canDismiss()) {
					cancelClickListener.onClick(null);
				}
				
			} else {
				if (!alertDialogs.canDismiss() && !thankFragment.isShowing()) {
					handleBack();
				}
			}
			
		} else {
			ret = super.onKeyUp(keyCode, event);
		}
		return ret;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(null);
		setContentView(R.layout.preview_survey_layout);
		Intent intent = getIntent();
		if (intent != null) {
			// The "EXTRA_CAN_SUBMIT" extra decides between a plain preview and a survey that can
			// be submitted; it defaults to false.
			canSubmit = intent.getBooleanExtra("EXTRA_CAN_SUBMIT", false);
		}
		introImage = introImages[pickRandomIntro()];
		
		if (savedSurvey != null) {
			this.survey = savedSurvey;
			savedSurvey = null;
		}
		
		// Must be set before setStage below, because updateLockButton reads it.
		preferences = getSharedPreferences("MakeSurvey", MODE_PRIVATE);
		
		ParseAnalytics.trackAppOpened(getIntent());
        alertDialogs = new DialogManager(getSupportFragmentManager());
		
        titleBar = (LoopTitleBar) findViewById(R.id.preview_title);
        titleBar.setBackgroundColor(Color.BLACK);
				
		coverFragment = (PreviewSurveyCoverFg) getSupportFragmentManager().findFragmentById(R.id.preview_cover);
		coverFragment.setStartClickListener(coverClickListener);
		coverFragment.setBackgroundResource(introImage);
		coverFragment.bindSurvey(survey, canSubmit);
		
		contextFragment = (PreviewSurveyContextFg) getSupportFragmentManager().findFragmentById(R.id.preview_content);
		contextFragment.setItemSelectListener(itemSelectListener);
		contextFragment.setPageChangeListener(pageChangeListener);
		// A survey that cannot be parsed into questions closes the activity before the thank-you
		// fragment or stage are set up.
		if (!contextFragment.loadSurvey(survey)) {
			finish();
			return;
		}
		
		thankFragment = (PreviewSurveyThankFg) getSupportFragmentManager().findFragmentById(R.id.preview_thank);
		thankFragment.setMenuVisibility(false);
		thankFragment.setUserVisibleHint(false);
		
		submittedCount = 0;
		// Stage is still 0 here, so the activity opens on the cover without animation.
		setStage(stage, false);
		
		// A preview-only run shows a notice. A run that can submit but lacks premium shows an
		// upgrade prompt handled by upgradeListener.
		if (!canSubmit) {
			alertDialogs.showMessage("", getString(R.string.survey_preview), "notify preview", null);
			
		} else if (!AppUtils.isPremium) {
			alertDialogs.showConfirm(
					"", 
					getString(R.string.survey_theme_upgrade), 
					getString(R.string.button_ok), 
					getString(R.string.button_upgrade), 
					"confirm", 
					upgradeListener);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		savedSurvey = survey;
	}
}

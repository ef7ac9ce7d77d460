/*
 * Screen that builds a new survey from a template or edits an existing one. An int mode chooses
 * which of the select, detail, question-type and theme fragments are visible and what the title
 * bar shows; setMode switches it and onBackStep walks it back on the back key. Editing starts from
 * the static editSurvey, which onSaveInstanceState keeps across recreation, while a new survey
 * first loads language-matched templates. Saving goes through SurveyManager, and settings load
 * once on the first resume under a delayed timeout message.
 */
package com.raldavo.survey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.raldavo.dialog.DialogCallback;
import com.raldavo.dialog.DialogManager;
import com.raldavo.loop.AppUtils;
import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.raldavo.loop.UpgradeAccountActivity;
import com.raldavo.widget.LoopTitleBar;
import com.parse.ParseAnalytics;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TemplateActivity extends android.support.v4.app.FragmentActivity {
	LoopTitleBar titleBar;
	TemplateSelectFg selectFragment;
	TemplateDetailFg detailFragment;
	TemplateTypeSelectFg typeFragment;
	TemplateThemeFg themeFragment;
	TemplateArrangeFg arrangeFragment;
	DialogManager dialogManager;
	/**
	 * Current screen, 0 to 6, as set by setMode; onBackStep reads it to choose the previous
	 * screen.
	 */
	int mode;
	/**
	 * themeMap is the working theme given to the theme screen and to save; savedTheme is the
	 * survey's stored theme, filtered into themeMap again when the theme screen is cancelled.
	 */
	HashMap<String, Object> themeMap;
	HashMap<String, Object> savedTheme;
	boolean editing;
	/**
	 * Question and index recorded by startPick while a type is being chosen; -1 marks no index.
	 */
	QuestionItem pendingQuestion;
	int pendingIndex;
	ParseObject survey;
	ArrayList items;
	boolean started;
	/**
	 * Action to resume when the upgrade screen returns: -1 means none, 0 restarts adding and 1
	 * replaces the item at resultIndex.
	 */
	int resultMode;
	int resultIndex;
	private Animation.AnimationListener animationListener;
	AdapterView.OnItemClickListener itemClickListener;
	Handler timeoutHandler;
	private OnTemplateTypeSelectedListener pickerListener;
	private TemplateDetailCallback detailListener;
	private DialogCallback dialogListener;
	DialogCallback dialogClickListener;
	private View.OnClickListener doneClickListener;
	private View.OnClickListener cancelClickListener;
	private View.OnClickListener saveClickListener;
	private ArrangeOrderListener arrangeListener;
	private SaveCallback saveCallback;
	private OnDoneListener stateListener;
	/**
	 * Hands the survey being edited to a new instance of this activity, which reads it in onCreate
	 * when the intent has the edit extra.
	 */
	public static ParseObject editSurvey = null;

	public TemplateActivity() {
		mode = 0;
		themeMap = null;
		savedTheme = null;
		editing = false;
		pendingQuestion = null;
		pendingIndex = -1;
		survey = null;
		items = new ArrayList();
		started = false;
		resultMode = -1;
		resultIndex = -1;
		animationListener = new TemplateDetailAnimationListener(this);
		itemClickListener = new TemplateItemClickListener(this);
		timeoutHandler = new TemplateHandler(this);
		pickerListener = new QuestionTypePickCallback(this);
		detailListener = new TemplateMenuListener(this);
		dialogListener = new QuestionTypeDialogCallback(this);
		dialogClickListener = new ArrangeUpdateCallback(this);
		doneClickListener = new ThemeConfirmClickListener(this);
		cancelClickListener = new CancelClickListener(this);
		saveClickListener = new SurveySaveClickListener(this);
		arrangeListener = new ArrangeOrderCallback(this);
		saveCallback = new SaveTemplateCallback(this);
		stateListener = new TitleResetCallback(this);
	}

	/**
	 * Formats the title with the current question count and SurveyManager.questionLimit, e.g. 3
	 * and 10 for a detail list of three questions.
	 */
	private String capLabel(int limit) {
		return String.format(this.getString(R.string.survey_cap_reached_label), new Object[] {
				Integer.valueOf(limit), Integer.valueOf(SurveyManager.questionLimit)
		});
	}

	/**
	 * Keeps only twitterHandle (if the key is present, even with a null value) and non-null
	 * background and logo files; every other key is dropped, and null input gives null. Background
	 * and logo values must be ParseFile or the cast throws.
	 */
	private HashMap<String, Object> filterTheme(HashMap<String, Object> theme) {
		HashMap newTheme = new HashMap();
		if (theme == null) {
			newTheme = null;
		} else {
			if (theme.containsKey("twitterHandle")) {
				newTheme.put("twitterHandle", theme.get("twitterHandle"));
			}

			ParseFile backgroundFile = (ParseFile) theme.get("background");
			if (backgroundFile != null) {
				newTheme.put("background", backgroundFile);
			}

			ParseFile logoFile = (ParseFile) theme.get("logo");
			if (logoFile != null) {
				newTheme.put("logo", logoFile);
			}
		}

		return newTheme;
	}

	/**
	 * Package-level static forwarders to the private methods below.
	 */
	static String capLabel(TemplateActivity activity, int limit) {
		return activity.capLabel(limit);
	}

	static HashMap<String, Object> filterTheme(TemplateActivity activity, HashMap<String, Object> theme) {
		return activity.filterTheme(theme);
	}

	static void setMode(TemplateActivity activity, int newMode, boolean playAnimation) {
		activity.setMode(newMode, playAnimation);
	}

	/**
	 * Each case records the mode, shows or slides in the fragments for that screen and sets the
	 * title bar. Detail screens show the question-count title with Save, plus Cancel only while
	 * editing and the back arrow only when not editing.
	 */
	private void setMode(int newMode, boolean playAnimation) {
		String title;
		String cancel;
		switch (newMode) {
			case 0:
				mode = 0;
				Log.w("Survey", "MODE_SHOW_TEMPLATE_SELECT");
				selectFragment.setVisible(true);
				selectFragment.setUserVisibleHint(true);
				detailFragment.setVisible(false);
				detailFragment.setUserVisibleHint(false);
				typeFragment.setVisible(false);
				typeFragment.setUserVisibleHint(false);
				themeFragment.setVisible(false);
				themeFragment.setUserVisibleHint(false);
				titleBar.setBackArrowVisible(View.GONE, false);
				break;
			case 1:
				Log.i("Survey", "MODE_SHOW_TEMPLATE_DETAIL, mUseLayoutId");
				mode = 1;
				if (survey != null) {
					detailFragment.setTemplate(survey);
				}

				if (playAnimation) {
					selectFragment.animateIn(R.anim.left_out);
					detailFragment.startAnimation(R.anim.right_in, animationListener);
				} else {
					detailFragment.setUserVisibleHint(false);
					detailFragment.setVisible(false);
					typeFragment.setVisible(false);
					typeFragment.setUserVisibleHint(false);
					themeFragment.setVisible(false);
					themeFragment.setUserVisibleHint(false);
				}

				detailFragment.setVisible(true);
				detailFragment.setUserVisibleHint(true);
				title = capLabel(detailFragment.getCount());
				cancel = editing ? this.getString(R.string.button_cancel) : "";
				titleBar.showTitleWithText(playAnimation ? 1 : 0, title, true, cancel, cancelClickListener, true, this.getString(R.string.button_save), saveClickListener);
				if (editing) {
					titleBar.setBackArrowVisible(View.GONE, false);
				} else {
					titleBar.setBackArrowVisible(View.VISIBLE, true);
				}
				break;
			case 2:
				Log.i("Survey", "MODE_BACK_TEMPLATE_SELECT, mUseLayoutId");
				mode = 2;
				selectFragment.animateIn(R.anim.left_in);
				selectFragment.setUserVisibleHint(true);
				selectFragment.setVisible(true);
				detailFragment.startAnimation(R.anim.right_out, animationListener);
				detailFragment.setVisible(true);
				detailFragment.setUserVisibleHint(true);
				titleBar.showTitleWithText(2, this.getString(R.string.template_title), true, this.getString(R.string.button_cancel), cancelClickListener, false, "", null);
				titleBar.setBackArrowVisible(View.GONE, true);
				break;
			case 3:
				mode = 3;
				detailFragment.startAnimation(R.anim.left_out, null);
				typeFragment.setListener(pickerListener);
				typeFragment.animateIn(R.anim.right_in);
				typeFragment.setVisible(true);
				typeFragment.setUserVisibleHint(true);
				titleBar.showTitleWithText(1, this.getString(R.string.survey_question_type_picker_title), true, this.getString(R.string.button_cancel), cancelClickListener, false, "", null);
				titleBar.setBackArrowVisible(View.GONE, true);
				break;
			case 4:
				mode = 4;
				detailFragment.startAnimation(R.anim.left_in, animationListener);
				typeFragment.animateIn(R.anim.right_out);
				typeFragment.setVisible(true);
				typeFragment.setUserVisibleHint(true);
				title = capLabel(detailFragment.getCount());
				cancel = editing ? this.getString(R.string.button_cancel) : "";
				titleBar.showTitleWithText(2, title, true, cancel, cancelClickListener, true, this.getString(R.string.button_save), saveClickListener);
				if (editing) {
					titleBar.setBackArrowVisible(View.GONE, true);
				} else {
					titleBar.setBackArrowVisible(View.VISIBLE, true);
				}
				break;
			case 5:
				mode = 5;
				detailFragment.startAnimation(R.anim.left_out, animationListener);
				themeFragment.animateIn(R.anim.right_in);
				typeFragment.setVisible(false);
				typeFragment.setUserVisibleHint(false);
				themeFragment.setTheme(survey, themeMap);
				themeFragment.setVisible(true);
				themeFragment.setUserVisibleHint(true);
				titleBar.showTitleWithText(1, "", true, this.getString(R.string.button_cancel), cancelClickListener, true, this.getString(R.string.button_done), doneClickListener);
				titleBar.setBackArrowVisible(View.GONE, true);
				break;
			case 6:
				mode = 6;
				detailFragment.startAnimation(R.anim.left_in, animationListener);
				detailFragment.setUserVisibleHint(true);
				detailFragment.setVisible(true);
				themeFragment.animateIn(R.anim.right_out);
				themeFragment.setVisible(true);
				themeFragment.setUserVisibleHint(true);
				cancel = editing ? this.getString(R.string.button_cancel) : "";
				title = capLabel(detailFragment.getCount());
				titleBar.showTitleWithText(2, title, true, cancel, cancelClickListener, true, this.getString(R.string.button_save), saveClickListener);
				if (editing) {
					titleBar.setBackArrowVisible(View.GONE, true);
				} else {
					titleBar.setBackArrowVisible(View.VISIBLE, true);
				}
		}

	}

	/**
	 * Hides the keyboard and records the slot and question the chosen type applies to. Phones
	 * slide to the type picker (mode 3), and tablets show the types in a dialog instead.
	 */
	void startPick(View v, int index, QuestionItem item) {
		hideKeyboard();
		pendingIndex = index;
		pendingQuestion = item;
		if (!LoopApplication.isTablet) {
			setMode(3, true);
		} else {
			dialogManager.showQuestionTypes("", dialogListener);
		}

	}

	/**
	 * Only an edit passes the existing survey to SurveyManager.saveSurvey. A null return shows the
	 * validation error at once; otherwise a loading message is shown and saveCallback is given the
	 * outcome.
	 */
	final void save(String title) {
		ParseObject saved = SurveyManager.saveSurvey(title, editing ? survey : null, detailFragment.getItems(), themeMap, saveCallback);
		if (saved != null) {
			dialogManager.showLoadingMessage(this.getString(R.string.survey_save_progress), "Loading");
		} else {
			dialogManager.showMessage(this.getString(R.string.error_title), this.getString(R.string.survey_validation_error), "Error", null);
		}

	}

	/**
	 * Needs setContentView and dialogManager set first, since it looks up the fragments by id and
	 * hands them the dialog manager; the arrange fragment starts hidden.
	 */
	private void bindViews() {
		titleBar = (LoopTitleBar) this.findViewById(R.id.title);
		titleBar.showTitleWithText(0, this.getString(R.string.template_title), true, this.getString(R.string.button_cancel), cancelClickListener, false, "", null);
		selectFragment = (TemplateSelectFg) getSupportFragmentManager().findFragmentById(R.id.template_select);
		detailFragment = (TemplateDetailFg) getSupportFragmentManager().findFragmentById(R.id.template_detail);
		typeFragment = (TemplateTypeSelectFg) getSupportFragmentManager().findFragmentById(R.id.template_type_select);
		themeFragment = (TemplateThemeFg) getSupportFragmentManager().findFragmentById(R.id.template_theme);
		arrangeFragment = (TemplateArrangeFg) getSupportFragmentManager().findFragmentById(R.id.template_arrange);
		arrangeFragment.setVisible(false);
		arrangeFragment.setUserVisibleHint(false);
		arrangeFragment.setListener(arrangeListener);
		themeFragment.setDialogManager(dialogManager);
		detailFragment.setCallback(detailListener);
		detailFragment.setDialogManager(dialogManager);
	}

	/**
	 * A questionLimit of 0 means no cap. At the cap, e.g. a limit of 5 with 5 questions, it opens
	 * the upgrade screen with request code 1, which onActivityResult handles, and returns true.
	 */
	final boolean checkCapReached() {
		if (SurveyManager.questionLimit != 0 && detailFragment.getCount() >= SurveyManager.questionLimit) {
			Intent i = new Intent(this, UpgradeAccountActivity.class);
			this.startActivityForResult(i, 1);
			AppUtils.animateBottomUp(this);
			return true;
		} else {
			return false;
		}
	}

	final void hideKeyboard() {
		// Any NullPointerException is ignored, so hiding the keyboard never aborts the caller.
		try {
			if (this.getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (NullPointerException ignored) {
			;
		}

	}

	/**
	 * Select screens finish with a slide-down. Detail screens finish when editing, since an edit
	 * has no select screen behind it, and otherwise return to select. The type picker returns to
	 * detail, and the theme screen discards its changes before returning.
	 */
	final void onBackStep() {
		switch (mode) {
			case 0:
			case 2:
				this.finish();
				AppUtils.animateBottomDown(this);
				break;
			case 1:
			case 4:
			case 6:
				if (editing) {
					this.finish();
					AppUtils.animateBottomDown(this);
				} else {
					setMode(2, true);
				}
				break;
			case 3:
				setMode(4, true);
				break;
			case 5:
				// Rebuilds themeMap from the stored theme, which drops changes made on the theme
				// screen; for a new survey savedTheme is null, so themeMap becomes null.
				themeMap = filterTheme(savedTheme);
				setMode(6, true);
		}

	}

	/**
	 * Loads templates for one language code such as "en", ascending by the order field. With
	 * CACHE_THEN_NETWORK the callback can run twice, once from cache and once from the network.
	 */
	public void loadTemplates(String localeString) {
		ParseQuery query = ParseQuery.getQuery("Template");
		query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
		query.whereEqualTo("lang", localeString);
		query.orderByAscending("order");
		query.findInBackground(new TemplateQueryCallback(this, localeString));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on the upgrade request and only if the account is now pro; the pending action
		// is then cleared so a later result does not replay it.
		if (requestCode == 1 && SurveyManager.isPro) {
			switch (resultMode) {
				case 0:
					// Resumes adding a question at the recorded index with no existing item.
					startPick(this.findViewById(R.id.menu_add), resultIndex, null);
					break;
				case 1:
					detailFragment.replaceItemAt(resultIndex);
					// The title is refreshed because the question count may have changed.
					titleBar.setTitleText(capLabel(detailFragment.getCount()));
			}

			resultMode = -1;
			resultIndex = -1;
		}

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.template_layout);
		ParseAnalytics.trackAppOpened(getIntent());
		dialogManager = new DialogManager(this.getSupportFragmentManager());
		bindViews();
		Intent i = this.getIntent();
		// The edit path needs editSurvey to be set, or survey.getMap throws on null.
		if (i != null && i.getBooleanExtra("edit", false)) {
			editing = true;
			survey = editSurvey;
			// The raw stored theme is kept so that cancelling the theme screen can restore it.
			savedTheme = (HashMap) survey.getMap("theme");
			themeMap = filterTheme(savedTheme);
			Log.i("Survey", "Edit survey, mEditParseObject = " + survey);
			// Edits start directly on the detail screen without animation.
			setMode(1, false);
		} else {
			Log.i("Survey", "add Template survey");
			editing = false;
			setMode(0, true);
			// The device language code, e.g. "en", selects the templates.
			loadTemplates(Locale.getDefault().getLanguage());
		}

	}

	@Override
	protected void onDestroy() {
		// A survey kept by onSaveInstanceState stays for the activity recreated after this one.
		if (isFinishing())
			editSurvey = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is always reported as handled, even when canDismiss is true and nothing
		// happens here; other keys get the default handling.
		boolean handled = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (!dialogManager.canDismiss()) {
				// An open arrange overlay is closed before any mode step is taken.
				if (arrangeFragment.isShowingItems()) {
					arrangeFragment.setVisible(false);
					arrangeFragment.setUserVisibleHint(false);
				} else {
					onBackStep();
				}
			}
		} else {
			handled = super.onKeyUp(keyCode, event);
		}

		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels the settings timeout; since started stays true, onResume does not send it again.
		timeoutHandler.removeMessages(1);
	}

	@Override
	protected void onResume() {
		// Settings are loaded once, with a delayed message as a timeout
		if (!started) {
			started = true;
			SurveyManager.loadSettings(stateListener);
			timeoutHandler.removeMessages(1);
			// 10000 ms, so the timeout fires ten seconds later unless removed first; removing
			// before sending leaves at most one pending.
			timeoutHandler.sendEmptyMessageDelayed(1, 10000L);
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Stored after the superclass saves its state; onCreate reads it back only when the intent
		// has the edit extra.
		editSurvey = survey;
	}
}

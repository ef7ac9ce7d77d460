/*
 * Header view for one survey that shows its title and submission count, and sends its configure,
 * share, run, surveyed, upgrade and export controls to one click listener built with this view.
 * setData fills the view from a ParseObject, and addSubmissions raises the shown count locally.
 * Both need onFinishInflate to have found the text views first. The upgrade row is hidden for
 * premium accounts.
 */
package com.raldavo.survey;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldavo.dialog.DialogCallback;
import com.raldavo.dialog.DialogManager;
import com.raldavo.loop.AppUtils;
import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.parse.ParseObject;

public class RaldaVoDetailLayout extends LinearLayout {
	ParseObject survey;
	private TextView titleView;
	private int submissionCount;
	private TextView surveyedView;
	private android.support.v4.app.FragmentManager fragmentManager;
	private View.OnClickListener clickListener;
	private LinearLayout upgradeLayout;
	DialogCallback dialogListener;
	DialogManager dialogManager;
	SurveyActionListener detailListener;
	AdapterView.OnItemClickListener itemClickListener;
	String surveyId;
	String title;

	/**
	 * Each constructor sets the same defaults and builds its listeners around this view, so a
	 * change must be made in all three.
	 */
	public RaldaVoDetailLayout(Context context) {
		super(context);
		survey = null;
		submissionCount = 0;
		fragmentManager = null;
		clickListener = new SurveyDetailClickListener(this);
		dialogListener = new SurveyDetailIntentCallback(this);
		itemClickListener = new SurveyDetailItemClickListener(this);
	}

	public RaldaVoDetailLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		survey = null;
		submissionCount = 0;
		fragmentManager = null;
		clickListener = new SurveyDetailClickListener(this);
		dialogListener = new SurveyDetailIntentCallback(this);
		itemClickListener = new SurveyDetailItemClickListener(this);
	}

	public RaldaVoDetailLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		survey = null;
		submissionCount = 0;
		fragmentManager = null;
		clickListener = new SurveyDetailClickListener(this);
		dialogListener = new SurveyDetailIntentCallback(this);
		itemClickListener = new SurveyDetailItemClickListener(this);
	}

	/**
	 * Adds to the running total rather than replacing it; for example a count of 4 plus
	 * addSubmissions(2) shows 6 until setData brings a larger server value.
	 */
	public void addSubmissions(int count) {
		submissionCount += count;
		surveyedView.setText(String.format(this.getContext().getString(R.string.survey_submissions), new Object[] {
				Integer.valueOf(submissionCount)
		}));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.detail_title);
		surveyedView = (TextView) findViewById(R.id.detail_surveyed);
		findViewById(R.id.detail_configure).setOnClickListener(clickListener);
		findViewById(R.id.detail_share).setOnClickListener(clickListener);
		findViewById(R.id.detail_run_on_device).setOnClickListener(clickListener);
		findViewById(R.id.detail_surveyed).setOnClickListener(clickListener);
		findViewById(R.id.detail_upgrade).setOnClickListener(clickListener);
		findViewById(R.id.export).setOnClickListener(clickListener);
		// May be null when the inflated layout lacks this row; setData checks for that before use.
		upgradeLayout = (LinearLayout) findViewById(R.id.detail_upgrade_layout);
	}

	public void setData(ParseObject _survey) {
		// A first or different survey takes the server count as is; the same survey keeps
		// whichever is larger, so local additions are not undone by an older fetch. Example: local
		// 6 and server 5 keeps 6.
		if ((survey == null) || (!survey.getObjectId().equals(_survey.getObjectId()))) {
			submissionCount = _survey.getInt("submissions");
		} else {
			int submissions = _survey.getInt("submissions");
			if (submissionCount <= submissions) {
				submissionCount = submissions;
			}
		}
		survey = _survey;
		String tempTitle = _survey.getString("title");
		surveyId = survey.getObjectId();
		// An empty title shows the untitled string, and that text is also kept in the title field.
		if (tempTitle.length() > 0) {
			title = tempTitle;
		} else {
			title = LoopApplication.getInstance().getString(R.string.survey_untitled);
		}
		titleView.setText(title);
		surveyedView.setText(String.format(this.getContext().getString(R.string.survey_submissions), new Object[] {
				Integer.valueOf(submissionCount)
		}));
		if (upgradeLayout != null) {
			if (AppUtils.isPremium) {
				upgradeLayout.setVisibility(View.GONE);
			} else {
				upgradeLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setDialogCenter(DialogManager dialogCenter) {
		dialogManager = dialogCenter;
	}

	public void setFragmentManager(android.support.v4.app.FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public void setSurveyDetailListener(SurveyActionListener listener) {
		detailListener = listener;
	}
}

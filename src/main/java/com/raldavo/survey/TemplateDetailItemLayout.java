/*
 * Holds the row's child views, looked up once after inflation. TemplateDetailAdapter then binds
 * each question through these package-level fields without searching the view tree on every bind.
 */
package com.raldavo.survey;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldavo.loop.R;

/**
 * A row of the question editor (template_detail_item): the label, the menu button, the type area
 * and the answers, bound by TemplateDetailAdapter.
 */
public class TemplateDetailItemLayout extends LinearLayout {
	EditText questionLabel;
	View moreButton;
	View typeLayout;
	ImageView typeIcon;
	TextView typeText;
	ImageView typeChangeIcon;
	TemplateAnswerLayout answerLayout;

	public TemplateDetailItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Every field stays null until inflation finishes. Each cast requires the layout's view
		// with that id to be of the matching class.
		questionLabel = (EditText) findViewById(R.id.question_label);
		moreButton = findViewById(R.id.more_button);
		typeLayout = findViewById(R.id.type_layout);
		typeIcon = (ImageView) findViewById(R.id.type_icon);
		typeText = (TextView) findViewById(R.id.type_text);
		typeChangeIcon = (ImageView) findViewById(R.id.type_change_icon);
		answerLayout = (TemplateAnswerLayout) findViewById(R.id.answer_layout);
	}
}

/*
 * Shows an editable list of answers as TemplateAnswerItem rows built from a list the caller
 * supplies. setAnswers keeps that list by reference, adds a blank row when more answers are
 * allowed and rebuilds the rows; syncAnswers later writes the non-empty row texts back into the
 * same list.
 */
package com.raldavo.survey;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.raldavo.loop.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TemplateAnswerLayout extends LinearLayout {
	protected LayoutInflater inflater;
	ArrayList answers;
	HashMap answerMap = new HashMap();
	int maxCount = 0;
	String type;
	HeightListener tempAnswerListener;
	int nextKey = 0;
	AnswerItemListener itemListener = new AnswerLayoutItemListener(this);
	Handler handler = new AnswerLayoutHandler(this);

	public TemplateAnswerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initInflater(context);
	}

	public TemplateAnswerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initInflater(context);
	}

	public TemplateAnswerLayout(Context context) {
		super(context);
		initInflater(context);
	}

	/**
	 * Row ids restart at KEY0 on each rebuild, one per answer in list order, and answerMap maps
	 * each id to its index.
	 */
	private void rebuildItems() {
		this.removeAllViews();
		nextKey = 0;

		for (int i = 0; i < answers.size(); ++i) {
			TemplateAnswerItem answerItem = (TemplateAnswerItem) inflater.inflate(R.layout.template_answer_item, null);
			answerMap.put("KEY" + nextKey, Integer.valueOf(nextKey));
			answerItem.setType(type);
			answerItem.setID("KEY" + nextKey);
			answerItem.setText((String) answers.get(i));
			answerItem.setOnAnswerItemListener(itemListener);
			this.addView(answerItem);
			++nextKey;
		}

	}

	private void initInflater(Context context) {
		inflater = (LayoutInflater) context.getSystemService("layout_inflater");
	}

	final void syncAnswers() {
		answers.clear();
		answers.addAll(getAnswer());
	}

	public void setAnswers(String type, ArrayList answers) {
		this.answers = answers;
		this.type = type;
		// Custom answers may grow to 10; other types are fixed at their current count, so no blank
		// row is added. Example: custom with 3 filled answers gets a fourth, blank row.
		if (type.equals("custom")) {
			maxCount = 10;
		} else {
			maxCount = this.answers.size();
		}

		if (this.answers.size() < maxCount && this.answers.lastIndexOf("") < 0) {
			this.answers.add("");
		}

		rebuildItems();
	}

	/**
	 * Empty rows are skipped, so rows "Yes", "", "No" give [Yes, No].
	 */
	public ArrayList getAnswer() {
		ArrayList answerText = new ArrayList();

		for (int i = 0; i < this.getChildCount(); ++i) {
			TemplateAnswerItem childItem = (TemplateAnswerItem) this.getChildAt(i);
			if (childItem.getText() != null && childItem.getText().length() > 0) {
				answerText.add(childItem.getText());
			}
		}

		return answerText;
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setTempAnswerListener(HeightListener listener) {
		tempAnswerListener = listener;
	}
}

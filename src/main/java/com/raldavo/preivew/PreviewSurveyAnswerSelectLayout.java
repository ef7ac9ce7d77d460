/*
 * Shows up to eleven fixed answer choices for one question and keeps exactly one of them selected.
 * The views are looked up by id after inflation and tagged with their index, so the shared click
 * listener can map a tap to selectAnswer. bind fills and hides the views from the question's
 * answers. It can also pick a row or column layout from the measured width of the longest answer.
 * Selections are written into the question's value and reported through the item select listener.
 */
package com.raldavo.preivew;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldavo.loop.R;

import java.util.ArrayList;

public class PreviewSurveyAnswerSelectLayout extends LinearLayout {
	private SurveyQuestion question;
	private ArrayList answerViews = new ArrayList();
	
	private ItemSelectListener itemSelectListener;
	
	private int[] answerViewIds = { 
			R.id.context_answer_1, 
			R.id.context_answer_2, 
			R.id.context_answer_3, 
			R.id.context_answer_4,
			R.id.context_answer_5, 
			R.id.context_answer_6, 
			R.id.context_answer_7, 
			R.id.context_answer_8, 
			R.id.context_answer_9, 
			R.id.context_answer_10, 
			R.id.context_answer_11 
	};
	
	/**
	 * Handles taps for all eleven views, which share this one listener and are told apart by their
	 * integer tags.
	 */
	private OnClickListener itemClickListener = new AnswerClickListener(this);
	
	/**
	 * Index must be within the question's answers. Validity is reported as true only when no view
	 * was selected before this call, and it is reported before the new selection is applied. The
	 * question's value becomes the chosen answer text and only the view at index stays selected.
	 */
	final void selectAnswer(int index) {
		boolean isValid = true;
		
		for (int i = 0; i < answerViewIds.length; i++) {
			if (((TextView)answerViews.get(i)).isSelected()) {
				isValid = false;
			}
		}
		itemSelectListener.onValidityChanged(isValid);
		
		question.value = (String)question.answers.get(index);
		for (int i = 0; i < answerViewIds.length; i++) {
			if (index != i) {
				((TextView)answerViews.get(i)).setSelected(false);
			} else {
				((TextView)answerViews.get(i)).setSelected(true);
			}
		}
	}
	
	/**
	 * Binds up to 11 answers and hides the unused views. fitWidth turns on width fitting.
	 * question.value must be non-null because it is compared with equals.
	 */
	public void bind(SurveyQuestion q, int layoutWidth, boolean fitWidth) {
		int longestLen = -1;
		String longestString = "";
		question = q;
		ArrayList answers = question.answers;
		// Answers past the eleventh have no view and are not shown. Views past the answer count
		// are hidden and deselected so a stale selection cannot remain.
		for (int i = 0; i < answerViewIds.length; i++) {
			if (i >= answers.size()) {
				((TextView)answerViews.get(i)).setVisibility(GONE);
				((TextView)answerViews.get(i)).setSelected(false);
			} else {
				((TextView)answerViews.get(i)).setText((CharSequence)answers.get(i));
				((TextView)answerViews.get(i)).setVisibility(VISIBLE);
				((TextView)answerViews.get(i)).setSelected(question.value.equals(answers.get(i)));
				if (longestLen < ((String) answers.get(i)).length()) {
					longestString = (String) answers.get(i);
					longestLen = longestString.length();
				}
			}
		}
		
		if (fitWidth) {
			Paint paint = new Paint();
			Rect bound = new Rect();
			paint.setTextSize(getResources().getDimension(R.dimen.preview_answer_item_text_size));
			paint.getTextBounds(longestString, 0, longestString.length(), bound);
			int paddingTotal = (int) getResources().getDimension(R.dimen.preview_answer_item_layout_padding_left) + (int) getResources().getDimension(R.dimen.preview_answer_item_layout_padding_right);
			int itemPaddingTotal = (int) getResources().getDimension(R.dimen.preview_answer_item_padding_left) + (int) getResources().getDimension(R.dimen.preview_answer_item_padding_right);
			// Compares the width left after layout padding with the longest answer's measured
			// bounds plus item padding, times the answer count. For example, with 720 width and 40
			// padding, 680 is left. A longest answer of 100 plus 20 item padding needs 600 for
			// five answers, so they sit in a weighted row. Six answers need 720, so they stack
			// vertically.
			if (layoutWidth - paddingTotal < (bound.right + bound.left + itemPaddingTotal) * (answers.size())) {
				setOrientation(VERTICAL);
				for (int i = 0; i < answers.size() && i < answerViews.size(); i++) {
					((LinearLayout.LayoutParams)((TextView)answerViews.get(i)).getLayoutParams()).width = LayoutParams.MATCH_PARENT;
					((TextView)answerViews.get(i)).setGravity(Gravity.FILL_VERTICAL);
				}
			} else {
				setOrientation(HORIZONTAL);
				for (int i = 0; i < answers.size() && i < answerViews.size(); i++) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((TextView)answerViews.get(i)).getLayoutParams(); 
					params.width = 0;
					// Zero width with equal weight splits the row evenly among the answers.
					params.weight = 1.0f;
					((TextView)answerViews.get(i)).setGravity(Gravity.CENTER);
				}
			}
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Clearing first keeps the list at eleven entries if inflation finishes more than once.
		answerViews.clear();
		for (int i = 0; i < answerViewIds.length; i++) {
			TextView answerView = (TextView) findViewById(answerViewIds[i]);
			answerView.setTag(Integer.valueOf(i));
			answerView.setOnClickListener(itemClickListener);
			answerViews.add(answerView);
		}
	}
	
	public void setOnItemSelectListener(ItemSelectListener listener) {
		itemSelectListener = listener;
	}
	
	public PreviewSurveyAnswerSelectLayout(Context context) {
		super(context);
	}
	
	public PreviewSurveyAnswerSelectLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public PreviewSurveyAnswerSelectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

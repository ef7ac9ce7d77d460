/*
 * Shows one multiple-choice question with its title, the answer choice layout and an optional
 * submit button. Views are found after inflation, and bind passes the landscape flag to the choice
 * layout as its width-fitting switch.
 */
package com.raldavo.preivew;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldavo.loop.R;

public class PreviewSurveyContextSelectItem extends LinearLayout {
	private SurveyQuestion question;
	
	private TextView titleView;
	private PreviewSurveyAnswerSelectLayout answerLayout;
	private Button submitButton;
	
	private OnClickListener submitClickListener = new SelectItemClickListener(this);
	ItemSelectListener itemSelectListener;

	public void bind(SurveyQuestion q, int width, boolean landscape, boolean needButton) {
		question = q;
		titleView.setText(q.label);
		// In landscape the choices are fitted to the given width as a row or a column; in portrait
		// their layout is left as it was.
		answerLayout.bind(q, width, landscape);
		
		if (needButton) {
			submitButton.setVisibility(VISIBLE);
			
		} else {
			submitButton.setVisibility(GONE);
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = ((TextView) findViewById(R.id.context_title));
		answerLayout = ((PreviewSurveyAnswerSelectLayout) findViewById(R.id.context_answer_layout));
		submitButton = ((Button) findViewById(R.id.context_submit));
		submitButton.setOnClickListener(submitClickListener);
	}
	
	/**
	 * Forwards the listener to the answer layout, so this must be called after inflation has set
	 * answerLayout.
	 */
	public void setOnItemSelectListener(ItemSelectListener listener) {
		itemSelectListener = listener;
		answerLayout.setOnItemSelectListener(itemSelectListener);
	}
	
	public PreviewSurveyContextSelectItem(Context context) {
		super(context);
	}
	
	public PreviewSurveyContextSelectItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public PreviewSurveyContextSelectItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

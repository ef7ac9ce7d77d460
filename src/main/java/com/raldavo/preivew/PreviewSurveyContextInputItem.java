/*
 * Shows one free-text question with an optional submit button, and keeps the edited text tied to
 * the bound question. Views are looked up after inflation. bind then loads a question's label,
 * input type and current value. The text watcher and submit listener hold this item and reach the
 * bound question and selection listener through its package-visible fields.
 */
package com.raldavo.preivew;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldavo.loop.R;

public class PreviewSurveyContextInputItem extends LinearLayout {
	SurveyQuestion question;
	
	private TextView titleView;
	private EditText commentField;
	private Button submitButton;
	
	private OnClickListener submitClickListener = new InputItemClickListener(this);
	private TextWatcher textWatcher = new InputItemTextWatcher(this);
	ItemSelectListener itemSelectListener;

	/**
	 * The watcher is removed before setText and added back afterwards, so loading the stored value
	 * does not count as an edit. Only the "email" type gets email-address input; every other type
	 * is plain text. q.type must be non-null because equals is called on it.
	 */
	public void bind(SurveyQuestion q, boolean needButton) {
		question = q;
		titleView.setText(q.label);
		commentField.removeTextChangedListener(textWatcher);
		if (q.type.equals("email")) {
			commentField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			
		} else {
			commentField.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		commentField.setText(q.value);
		commentField.setVisibility(VISIBLE);
		commentField.addTextChangedListener(textWatcher);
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
		commentField = ((EditText) findViewById(R.id.context_comment));
		// The keyboard's action key shows Done instead of moving to another field.
		commentField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		submitButton = ((Button) findViewById(R.id.context_submit));
		submitButton.setOnClickListener(submitClickListener);
	}
	
	public void setOnItemSelectListener(ItemSelectListener listener) {
		itemSelectListener = listener;
	}
	
	public PreviewSurveyContextInputItem(Context context) {
		super(context);
	}
	
	public PreviewSurveyContextInputItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public PreviewSurveyContextInputItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

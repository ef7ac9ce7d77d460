/*
 * One editable answer row with a delete button. Every text change is passed to the answer listener
 * together with this row, whose id the owning layout sets, and the delete button carries the row
 * as its tag so a shared click listener can find it. Views are found in onFinishInflate, so the
 * setters that touch them need inflation to be done first.
 */
package com.raldavo.survey;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raldavo.loop.R;

public class TemplateAnswerItem extends RelativeLayout implements TextWatcher {
	EditText answerText;
	ImageView cancelButton;
	private String id;
	AnswerItemListener onAnswerListener;
	private View.OnFocusChangeListener focusListener;
	Handler handler;
	private View.OnClickListener cancelListener;

	/**
	 * All three constructors set the same defaults: the id starts empty and no answer listener is
	 * set.
	 */
	public TemplateAnswerItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		id = "";
		onAnswerListener = null;
		focusListener = new AnswerFocusListener(this);
		handler = new AnswerRemoveHandler(this);
		cancelListener = new AnswerClearClickListener(this);
	}

	public TemplateAnswerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		id = "";
		onAnswerListener = null;
		focusListener = new AnswerFocusListener(this);
		handler = new AnswerRemoveHandler(this);
		cancelListener = new AnswerClearClickListener(this);
	}

	public TemplateAnswerItem(Context context) {
		super(context);
		id = "";
		onAnswerListener = null;
		focusListener = new AnswerFocusListener(this);
		handler = new AnswerRemoveHandler(this);
		cancelListener = new AnswerClearClickListener(this);
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	public String getID() {
		return id;
	}

	public String getText() {
		return answerText.getText().toString();
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		answerText = (EditText) this.findViewById(R.id.answer_txt);
		cancelButton = (ImageView) this.findViewById(R.id.answer_delete);
		answerText.setOnFocusChangeListener(focusListener);
		answerText.addTextChangedListener(this);
		answerText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		cancelButton.setOnClickListener(cancelListener);
		cancelButton.setTag(this);
	}

	/**
	 * Fires on every keystroke with the whole current text, not just the change; nothing is sent
	 * when no listener is set.
	 */
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		if (onAnswerListener != null) {
			onAnswerListener.onAnswerAdded(this, text.toString());
		}

	}

	/**
	 * Replaces the default clear listener set in onFinishInflate.
	 */
	public void setCancelClickListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}

	public void setID(String ID) {
		id = ID;
	}

	public void setOnAnswerItemListener(AnswerItemListener listener) {
		onAnswerListener = listener;
	}

	public void setText(String text) {
		answerText.setText(text);
	}

	public void setType(String type) {
		// Only "numerical" changes the input type; any other value keeps the layout's type, and a
		// null type throws.
		if (type.equals("numerical")) {
			answerText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

	}
}

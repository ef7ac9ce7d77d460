package com.raldavo.survey;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldavo.loop.R;

/**
 * A row of the arrange lists: a tap slides the row open over its delete label, which removes the
 * row at the bound position.
 */
public class TemplateArrangeItem extends FrameLayout {

	boolean dragging;
	View layout;
	View deleteText;
	private TextView text;

	public TemplateArrangeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child views are found only here, so bind before inflation finishes throws on a null
		// text.
		layout = findViewById(R.id.arrange_layout);
		deleteText = findViewById(R.id.arrange_delete);
		text = (TextView) findViewById(R.id.arrange_text);
		layout.setOnClickListener(new ArrangeItemSwipeListener(this));
		layout.setOnTouchListener(new ArrangeItemTouchListener(this));
	}

	/**
	 * A recycled row is closed again before it shows another question.
	 */
	public void bind(int position, String title, View.OnClickListener deleteListener) {
		text.setText(title);
		// The delete label carries the row's position in its tag, so every bind must set it again
		// for the question now shown.
		deleteText.setTag(position);
		deleteText.setOnClickListener(deleteListener);
		layout.clearAnimation();
		dragging = false;
	}
}

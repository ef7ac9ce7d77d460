/*
 * On click, slides the row's content left by the width of the delete label over 200 ms and keeps
 * it in that position afterwards.
 */
package com.raldavo.survey;

import android.view.View;
import android.view.animation.TranslateAnimation;

class ArrangeItemSwipeListener implements View.OnClickListener {
	final TemplateArrangeItem item;

	ArrangeItemSwipeListener(TemplateArrangeItem i) {
		item = i;
	}

	@Override
	public void onClick(View v) {
		// The dragging flag stops a second click from repeating the slide; this listener never
		// clears it.
		if (!item.dragging) {
			TranslateAnimation translate = new TranslateAnimation(0, -item.deleteText.getWidth(), 0, 0);
			translate.setFillAfter(true);
			translate.setDuration(200);
			item.layout.setAnimation(translate);
			item.layout.requestLayout();
			item.dragging = true;
		}
	}
}

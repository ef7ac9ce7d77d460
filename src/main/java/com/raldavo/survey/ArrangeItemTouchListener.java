/*
 * Touch listener that consumes nothing: returning false lets each touch reach the row's other
 * handlers.
 */
package com.raldavo.survey;

import android.view.MotionEvent;
import android.view.View;

class ArrangeItemTouchListener implements View.OnTouchListener {
	
	final TemplateArrangeItem item;

	ArrangeItemTouchListener(TemplateArrangeItem i) {
		item = i;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}

/*
 * Routes a view click to the report fragment's back step and ignores whether a step happened.
 */
package com.raldavo.report;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final LoopReportFragment fragment;

	BackClickListener(LoopReportFragment f){
		fragment = f;
	}
	
	@Override
	public void onClick(View view) {
		// The boolean result is dropped, so on the list pages (states 0 and 1) a click does
		// nothing.
		fragment.isBackHandled();
	}

}

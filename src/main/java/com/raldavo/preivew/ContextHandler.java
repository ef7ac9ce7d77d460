/*
 * Moves the survey fragment's pager forward one page, with smooth scrolling, when message 0
 * arrives; any other message code is ignored.
 */
package com.raldavo.preivew;

import android.os.Handler;
import android.os.Message;

class ContextHandler extends Handler {

	final PreviewSurveyContextFg fragment;

	ContextHandler(PreviewSurveyContextFg fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			fragment.pager.setCurrentItem(fragment.pager
					.getCurrentItem() + 1, true);
			break;
		default:
			break;
		}
	}
}

/*
 * Drives the welcome slideshow: each message shows the next hint page and queues the next message
 * 4000 ms later.
 */
package com.raldavo.account;

import android.os.Handler;
import android.os.Message;

class ImageRotationHandler extends Handler {
	final AccountActivity activity;
	
	ImageRotationHandler(AccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Clears other queued messages so only the one queued below is left.
		activity.rotationHandler.removeMessages(0);
		activity.showNextPage(false);
		activity.rotationHandler.sendEmptyMessageDelayed(0, 4000);
	}
}

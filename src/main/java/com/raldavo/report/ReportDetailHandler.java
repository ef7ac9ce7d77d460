/*
 * On message 0, snaps the list item's animation ratio to 1 when it is within one step of 1, then
 * asks for a redraw, which postInvalidate allows from any thread.
 */
package com.raldavo.report;

import android.os.Handler;
import android.os.Message;

class ReportDetailHandler extends Handler {
	
	ReportDetailListItem item = null;
	
	ReportDetailHandler(ReportDetailListItem item) {
		this.item = item;
	}
	
	@Override
	public void handleMessage(Message msg) {
	
		switch(msg.what) {
		
			case 0:
						
				if(Math.abs(item.ratio - 1f) < item.ratioStep) {
					item.ratio = 1f;
				}
		
				item.postInvalidate();
				
				break;
		}
	}
	
}

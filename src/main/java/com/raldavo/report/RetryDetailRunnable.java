/*
 * Adds an error row to the detail layout's adapter when run after a failed survey load.
 */
package com.raldavo.report;

class RetryDetailRunnable implements Runnable {
	
	DetailLayoutHandler handler = null;
	
	RetryDetailRunnable(DetailLayoutHandler detailHandler) {
		handler = detailHandler;
	}
	
	@Override
	public void run() {
		handler.layout.adapter.addErrorItem();
	}
	
}

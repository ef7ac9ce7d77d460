/*
 * Adds an error row to the filter list's adapter after a failed submission query.
 */
package com.raldavo.report;

class RetryRunnable implements Runnable {
	
	SurveyQueryCallback callback = null;
	
	RetryRunnable(SurveyQueryCallback callback) {
		this.callback = callback;
	}
	
	public void run() {
		callback.view.adapter.addErrorItem();
	}
	
}

/*
 * Receives a dialog's outcome, either a result object or a cancellation.
 */
package com.raldavo.dialog;

public interface DialogCallback {
	public abstract void onResult(Object object);
	public abstract void onCancelled();
}

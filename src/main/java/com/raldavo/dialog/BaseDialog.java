/*
 * Base for the dialogs DialogManager shows: a type number, default -1, and a result callback.
 */
package com.raldavo.dialog;

public class BaseDialog extends android.support.v4.app.DialogFragment {
	public int getType() {
		return -1;
	}

	protected DialogCallback listener;

	public void setListener(DialogCallback callback) {
		listener = callback;
	}

}

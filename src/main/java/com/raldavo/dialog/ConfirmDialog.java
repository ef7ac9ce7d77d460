/*
 * Builds a two-button yes/no alert from string arguments and routes each button through the
 * dialog's own click listeners to the shared callback.
 */
package com.raldavo.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.raldavo.loop.R;

public class ConfirmDialog extends BaseDialog {

	@Override
	public int getType() {
		return 3;
	}

	/**
	 * Keeps all four strings in the fragment arguments, where onCreateDialog reads them; no
	 * becomes the negative button text and yes the positive.
	 */
	public static ConfirmDialog newConfirm(String title, String message, String no, String yes) {
		ConfirmDialog dialog = new ConfirmDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putString("cancel", no);
		args.putString("ok", yes);

		dialog.setArguments(args);
		return dialog;
	}

    View.OnClickListener okListener = new ConfirmOkListener(this);
    View.OnClickListener cancelListener = new ConfirmCancelListener(this);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("title");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NormailDialogTheme);

        // A null title leaves the alert without a title; an empty string is still set.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(getArguments().getString("message"));
        builder.setPositiveButton(getArguments().getString("ok"), new ConfirmPositiveListener(this));
        builder.setNegativeButton(getArguments().getString("cancel"), new ConfirmNegativeListener(this));
        return builder.create();
    }
}

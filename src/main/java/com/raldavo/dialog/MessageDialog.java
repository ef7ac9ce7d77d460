/*
 * Shows a title and message with a single OK button whose press goes through
 * MessagePositiveListener and okListener to the callback's onResult with an empty string.
 */
package com.raldavo.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.raldavo.loop.R;

public class MessageDialog extends BaseDialog {

	@Override
	public int getType() {
		return 2;
	}

	public static MessageDialog newMessage(String title, String message, View.OnClickListener onClick) {
		MessageDialog dialog = new MessageDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);

		dialog.setArguments(args);
		return dialog;
	}

    View.OnClickListener okListener = new MessageOkListener(this);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title =  getArguments().getString("title");
        String message = getArguments().getString("message");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NormailDialogTheme);
        // A null or empty title leaves the alert without a title.
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // The button label comes from the button_ok string resource, not from the arguments.
        builder.setPositiveButton(R.string.button_ok, new MessagePositiveListener(this));
        return builder.create();
    }

}

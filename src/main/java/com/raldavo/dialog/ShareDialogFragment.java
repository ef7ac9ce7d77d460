/*
 * Shows the prompt text stored in the arguments and gives it Share and Cancel buttons. Either
 * button first calls the optional dismiss listener and then the callback. Share hands over an
 * ACTION_SEND intent of type text/plain whose text is the prompt. The dialog only builds this
 * intent; starting it is left to the callback.
 */
package com.raldavo.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldavo.loop.R;

/**
 * Type 5. Shows the survey link; Share reports a send intent carrying the link through onResult,
 * Cancel reports onCancelled.
 */
public class ShareDialogFragment extends BaseDialog implements DialogInterface.OnClickListener {

    /**
     * Kept only in this field, not in the arguments, so only newInstance sets it.
     */
    private View.OnClickListener dismissListener;

    @Override
    public int getType() {
        return 5;
    }

    public static ShareDialogFragment newInstance(String prompt, DialogCallback callback, View.OnClickListener dismissListener) {
        ShareDialogFragment dialog = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putString("prompt", prompt);
        dialog.setArguments(args);
        dialog.setListener(callback);
        dialog.dismissListener = dismissListener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NormailDialogTheme);
        builder.setMessage(getArguments().getString("prompt"));
        builder.setPositiveButton(R.string.button_share, this);
        builder.setNegativeButton(R.string.button_cancel, this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dismissListener != null) {
            // The listener gets a null View and must not rely on its argument.
            dismissListener.onClick(null);
        }
        // The dismiss listener has already run even when no callback is set.
        if (listener == null) {
            return;
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getArguments().getString("prompt"));
            listener.onResult(intent);
        } else {
            listener.onCancelled();
        }
    }
}

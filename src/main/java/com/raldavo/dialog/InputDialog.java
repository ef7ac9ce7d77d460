/*
 * Shows a text prompt in a custom layout inside an alert: a message, an edit field preset to a
 * default value, and ok and cancel labels, all read from fragment arguments. The texttype argument
 * picks a plain or masked field. Cancel goes through InputCancelListener; okListener, when
 * clicked, hides the keyboard, dismisses and reports the typed text to the shared callback.
 */
package com.raldavo.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.raldavo.loop.R;

public class InputDialog extends BaseDialog {

	@Override
	public int getType() {
		return 4;
	}

	/**
	 * Package-visible for the listener classes that receive this dialog.
	 */
	EditText inputField;
	TextView okButton;
    private TextView cancelButton;
    private TextView messageView;

    private TextWatcher textWatcher = new InputTextWatcher(this);

	/**
	 * textType 0 gives a plain field and any other value a password field; the strings are kept in
	 * the arguments for onCreateDialog.
	 */
	public static InputDialog newInput(int textType, String title, String message, String defaultInput, String cancel, String ok, View.OnClickListener onClick) {
		InputDialog dialog = new InputDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putString("input", defaultInput);
		args.putString("cancel", cancel);
		args.putString("ok", ok);
		args.putInt("texttype", textType);

		dialog.setArguments(args);
		return dialog;
	}

    View.OnClickListener okListener = new InputOkListener(this);
    private View.OnClickListener cancelListener = new InputCancelListener(this);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments().getString("message");

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input, null);

        okButton = (TextView) contentView.findViewById(R.id.input_ok);
        okButton.setText(getArguments().getString("ok"));

        cancelButton = (TextView) contentView.findViewById(R.id.input_cancel);
        cancelButton.setOnClickListener(cancelListener);


        messageView = (TextView) contentView.findViewById(R.id.input_message);
        messageView.setText(message);

        inputField = (EditText) contentView.findViewById(R.id.input_text);
        // Shows a Done action on the soft keyboard.
        inputField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The watcher is added before the default text is set, so it also sees that preset value.
        inputField.addTextChangedListener(textWatcher);
        inputField.setText(getArguments().getString("input"));

        // A missing texttype counts as 0, the plain case.
        if (getArguments().getInt("texttype", 0) == 0) {
            inputField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else {
            inputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }


        String title =  getArguments().getString("title");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NormailDialogTheme);

        // A null or empty title leaves the alert without a title.
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setView(contentView);


        return builder.create();
    }
}

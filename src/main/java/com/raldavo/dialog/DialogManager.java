/*
 * Shows the app's dialogs through one support FragmentManager and remembers the last one shown in
 * currentDialog. Each show method builds a dialog, gives it the callback and passes it to
 * showDialog, which first dismisses an earlier dialog that is still added. The dismiss methods
 * close the current dialog only when its getType number matches, so a late dismissLoading cannot
 * close a menu or input dialog shown since.
 */
package com.raldavo.dialog;

import android.text.SpannableString;
import android.util.Log;
import android.widget.AdapterView;

import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.parse.ParseException;

import java.util.ArrayList;

public class DialogManager {

    private android.support.v4.app.FragmentManager fragmentManager;
    /**
     * The last dialog passed to showDialog; only a matching dismissType sets it back to null.
     */
    private BaseDialog currentDialog = null;

    public DialogManager(android.support.v4.app.FragmentManager manager) {
        fragmentManager = manager;
    }

    // show loading dialog
    // loading dialog is not cancelable.
    public void showLoadingWithType(int type, String description, String tag) {
        Log.i("Test", "loading : showLoadingDialog 2");
        showDialog(LoadingDialog.newLoading(type, description), tag);
    }

    /**
     * Uses loading type 1, the progress bar, with the message as description; dismissLoading
     * closes it.
     */
    public void showLoadingMessage(String message, String tag) {
        Log.i("Test", "loading : showLoadingDialog 1");
        showDialog(LoadingDialog.newLoadingTitle(message), tag);
    }

    public void dismissLoading() {
        dismissType(0);
    }

    public void showMessage(String title, String message, String tag, DialogCallback callback) {
        MessageDialog messageDialog = MessageDialog.newMessage(title, message, new DismissTypeListener(this,2));
        messageDialog.setListener(callback);
        showDialog(messageDialog, tag);
    }

    public void showConfirm(String title, String message, String no, String yes, String tag, DialogCallback callback) {
        ConfirmDialog dialog = ConfirmDialog.newConfirm(title, message, no, yes);
        dialog.setListener(callback);
        showDialog(dialog, tag);
    }

    /**
     * Type 0 shows the input as plain text and any other type masks it; the dialog's getType is 4,
     * the same number given to DismissTypeListener here.
     */
    public void showInputWithType(int type, String title, String message, String defaultInput, String cancel, String ok, String tag, DialogCallback callback) {
        InputDialog inputDialog = InputDialog.newInput(type, title, message, defaultInput, cancel, ok, new DismissTypeListener(this, 4));
        inputDialog.setListener(callback);
        showDialog(inputDialog, tag);
    }

    public void showInput(String title, String message, String defaultInput, String cancel, String ok, String tag, DialogCallback callback) {
        showInputWithType(0, title, message, defaultInput, cancel, ok, tag, callback);
    }

    public void showArrangeDialog(final ArrayList questions, String tag, DialogCallback callback) {
        ArrangeDialogFragment dialog = ArrangeDialogFragment.newInstance(questions, callback);
        showDialog(dialog, tag);
    }

    /**
     * newInstance already sets the callback, so setListener here stores the same value again.
     */
    public void showQuestionTypes(String tag, DialogCallback callback) {
        QuestionTypeDialog dialog = QuestionTypeDialog.newInstance(callback);
        dialog.setListener(callback);
        showDialog(dialog, tag);
    }

    public void showMenu(SpannableString[] menus, AdapterView.OnItemClickListener listener, String tag) {
        MenuDialog dialog = MenuDialog.newMenu(menus, listener);
        showDialog(dialog, tag);
    }

    /**
     * Closes the current dialog only if it is a menu, type 1.
     */
    public void dismissMenu() {
        dismissType(1);
    }

    public void showShareDialog(String prompt, DialogCallback callback, String tag) {
        ShareDialogFragment dialog = ShareDialogFragment.newInstance(prompt, callback, new DismissTypeListener(this,5));
        dialog.setListener(callback);
        showDialog(dialog, tag);
    }

    private void showDialog(BaseDialog dialog, String tag) {
        // A dialog its own button already closed is no longer added, and dismissing it again fails.
        if (currentDialog != null && currentDialog.isAdded()) {
            currentDialog.dismiss();
        }

        currentDialog = dialog;

        dialog.show(fragmentManager, tag);
    }

    public boolean canDismiss() {
        return false;
    }

    /**
     * For example dismissType(0) right after showLoadingMessage closes that loading dialog, but
     * after a later showMenu it does nothing, since the menu's type is 1.
     */
    public void dismissType(int dialogType) {
        if (currentDialog != null && currentDialog.isAdded() && currentDialog.getType() == dialogType) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Picks the network error string for CONNECTION_FAILED; any other code is formatted into the
     * unknown-error string, so code 101 yields that text with 101 in it.
     */
    public static String errorMessage(ParseException e) {
        String message;

        if (e.getCode() == ParseException.CONNECTION_FAILED) {
            message = LoopApplication.getInstance().getString(R.string.error_network);
        }
        else {
            message = String.format(LoopApplication.getInstance().getString(R.string.error_unknown), e.getCode());
        }
        return message;
    }

}

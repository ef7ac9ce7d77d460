/*
 * Asks for sign-out confirmation through the screen's dialog manager. It passes the title,
 * message, cancel and OK strings, an empty fifth argument, and the screen's signOutListener as the
 * callback for the choice.
 */
package com.raldavo.settings;

import android.view.View;

import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;

class SignOutClickListener implements View.OnClickListener {
    final LoopSettingsFg fragment;

    SignOutClickListener(LoopSettingsFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialogHelper.showConfirm(
                LoopApplication.getInstance()
                        .getString(R.string.sign_out_title),
                LoopApplication.getInstance()
                        .getString(R.string.sign_out_confirmation),
                LoopApplication.getInstance()
                        .getString(R.string.button_cancel),
                LoopApplication.getInstance()
                        .getString(R.string.button_ok), "",
                fragment.signOutListener);
    }
}

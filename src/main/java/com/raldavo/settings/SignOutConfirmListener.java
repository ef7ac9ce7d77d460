package com.raldavo.settings;

import android.content.Intent;

import com.raldavo.account.AccountActivity;
import com.raldavo.dialog.DialogCallback;
import com.raldavo.loop.AppUtils;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

/**
 * On confirmation it clears push channels, logs out, and restarts at the account screen.
 * Cancelling does nothing.
 */
class SignOutConfirmListener implements DialogCallback {
    final LoopSettingsFg fragment;

    SignOutConfirmListener(LoopSettingsFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onResult(Object result) {
        ParseInstallation currentInstallation = ParseInstallation.getCurrentInstallation();
        // Channels are cleared before logout so that this device stops getting the account's
        // notifications; they are saved after it, since logging out revokes the session a save
        // still waiting to run would carry.
        currentInstallation.remove("channels");
        ParseUser.logOut();
        currentInstallation.saveEventually();
        Intent intent = new Intent(fragment, AccountActivity.class);
        // NEW_TASK with CLEAR_TASK clears the back stack, so Back
        // cannot return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
        AppUtils.disableTransition(fragment);
    }
}

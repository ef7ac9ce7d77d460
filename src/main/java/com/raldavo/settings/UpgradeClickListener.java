/*
 * Opens the account upgrade screen with the bottom-up transition. When settings returns to the
 * front, its onResume refreshes the upgrade label.
 */
package com.raldavo.settings;

import android.content.Intent;
import android.view.View;

import com.raldavo.loop.AppUtils;
import com.raldavo.loop.UpgradeAccountActivity;

class UpgradeClickListener implements View.OnClickListener {
    final LoopSettingsFg fragment;

    UpgradeClickListener(LoopSettingsFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment, UpgradeAccountActivity.class);
        fragment.startActivity(intent);
        AppUtils.animateBottomUp(fragment);
    }
}

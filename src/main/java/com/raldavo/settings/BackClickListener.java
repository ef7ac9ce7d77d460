/*
 * Closes the settings screen from its title bar button and plays the bottom-down exit transition.
 */
package com.raldavo.settings;

import android.view.View;

import com.raldavo.loop.AppUtils;

class BackClickListener implements View.OnClickListener {
    final LoopSettingsFg fragment;

    BackClickListener(LoopSettingsFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
        AppUtils.animateBottomDown(fragment);
    }
}

/*
 * Opens the feedback survey screen with the bottom-up transition, matching the bottom-down
 * transition used when screens close.
 */
package com.raldavo.settings;

import android.content.Intent;
import android.view.View;

import com.raldavo.loop.AppUtils;
import com.raldavo.loop.FeedbackSurveyActivity;

class FeedbackClickListener implements View.OnClickListener {
    final LoopSettingsFg fragment;

    FeedbackClickListener(LoopSettingsFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent(fragment, FeedbackSurveyActivity.class);
        fragment.startActivity(data);
        AppUtils.animateBottomUp(fragment);
    }
}

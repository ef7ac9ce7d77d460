/*
 * Opens an email composer addressed to the suggestion address from string resources. It uses a
 * mailto URI with ACTION_SENDTO, so only email apps respond.
 */
package com.raldavo.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.raldavo.loop.R;

class SuggestEmailClickListener implements View.OnClickListener {
    final LoopSettingsFg fragment;

    SuggestEmailClickListener(LoopSettingsFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"
                + fragment.getString(R.string.settings_suggest_email)));
        fragment.startActivity(intent);
    }
}

package com.raldavo.settings;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Saves the business name two seconds after the last edit (handler message 0). Each edit restarts
 * the wait, as AlertItemWatcher does.
 */
class BusinessNameWatcher implements TextWatcher {
    final LoopSettingsFg fragment;
    private final int message;

    BusinessNameWatcher(LoopSettingsFg fragment) {
        this(fragment, 0);
    }

    BusinessNameWatcher(LoopSettingsFg fragment, int message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Removing the pending message first means only the last edit in a burst saves. For
        // example, edits at 0 s and 1.5 s save once, at 3.5 s.
        fragment.handler.removeMessages(message);
        fragment.handler.sendEmptyMessageDelayed(message, 2000);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

/*
 * Action bar tab listener that shows one fragment in R.id.main_content, keeps the fragment
 * instance between selections and records it as the activity's selectedFragment, which
 * BadgeCountReceiver and NetworkChangeReceiver read.
 */
package com.raldavo.loop;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

/**
 * Tab callbacks: selected, unselected and reselected.
 */
class LoopTabListener implements ActionBar.TabListener {
    private BaseFragment fragment;
    /**
     * Fragment tag used when the fragment is first added.
     */
    private final String tag;
    private boolean added;
    final LoopActivity activity;

    public LoopTabListener(LoopActivity loopActivity, String tag, BaseFragment fragment){
        this.activity = loopActivity;
        this.tag = tag;
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
        // add the fragment on first selection, re-attach it afterwards
        if (!this.added) {
            transaction.add(R.id.main_content, this.fragment, this.tag);
            this.added = true;
        } else {
            transaction.attach(this.fragment);
        }
        this.activity.selectedFragment = this.fragment;
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
        // Detaching keeps the fragment instance but tears down its view, so re-attaching on the
        // next selection restores it.
        if (this.fragment != null)
            transaction.detach(this.fragment);
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
        // Reselecting the current tab calls the fragment's isBackHandled().
        this.fragment.isBackHandled();
    }
}

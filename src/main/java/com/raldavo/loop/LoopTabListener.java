package com.raldavo.loop;

/**
 * Tab callbacks: a is selected, b unselected, c reselected.
 */
class LoopTabListener implements android.support.v7.a.f {
    private BaseFragment fragment;
    private final String tag;
    private boolean added;
    final LoopActivity activity;

    public LoopTabListener(LoopActivity loopActivity, String tag_in, BaseFragment fragment){
        this.activity = loopActivity;
        this.tag = tag_in;
        this.fragment = fragment;
    }

    @Override
    public void a(android.support.v7.a.e tab, android.support.v4.app.ac transaction) {
        // add the fragment on first selection, re-attach it afterwards
        if (!this.added) {
            transaction.a(R.id.main_content, this.fragment, this.tag);
            this.added = true;
        } else {
            transaction.c(this.fragment);
        }
        // The selected fragment becomes the target for key, refresh and badge checks.
        this.activity.keyHandler = this.fragment;
    }

    @Override
    public void b(android.support.v7.a.e tab, android.support.v4.app.ac transaction) {
        if (this.fragment != null)
            transaction.b(this.fragment);
    }

    @Override
    public void c(android.support.v7.a.e tab, android.support.v4.app.ac transaction) {
        // Reselection calls isBackHandled and ignores the result.
        this.fragment.isBackHandled();
    }
}

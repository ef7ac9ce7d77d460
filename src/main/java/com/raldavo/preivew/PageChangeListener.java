package com.raldavo.preivew;

import android.support.v4.view.bx;

/**
 * Keeps the title's page counter in step with the pager.
 */
class PageChangeListener implements bx {
    final PreviewSurveyActivity activity;

    PageChangeListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        // The position argument is ignored and the fragment is asked for its current page.
        activity.updateTitle(activity.contextFragment.getCurrentPage(), activity.contextFragment.getPageCount());
    }

    @Override
    public void a(int position, float positionOffset,
                  int positionOffsetPixels) {
    }

    @Override
    public void b(int state) {
    }
}

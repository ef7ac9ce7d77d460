/*
 * Keeps the activity title in step with the pager: on page selection it reads position and page
 * count from the context fragment, not the given position, and ignores scroll callbacks.
 */
package com.raldavo.preivew;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PreviewSurveyActivity activity;

    PageChangeListener(PreviewSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTitle(activity.contextFragment.currentPosition(), activity.contextFragment.getPageCount());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

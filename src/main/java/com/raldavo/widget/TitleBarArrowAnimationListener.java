/*
 * An animation listener that hides the title bar's back arrow when the exit animation it is
 * attached to finishes.
 */
package com.raldavo.widget;

import android.view.View;
import android.view.animation.Animation;

class TitleBarArrowAnimationListener implements Animation.AnimationListener{
    final LoopTitleBar titleBar;

    TitleBarArrowAnimationListener(LoopTitleBar titleBar) {
        super();
        this.titleBar = titleBar;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Reads the bar's package-visible arrow field directly; that field is set only once the
        // bar has finished inflating.
        titleBar.backArrow.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
    
}

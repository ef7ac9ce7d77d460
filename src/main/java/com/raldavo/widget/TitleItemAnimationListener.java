/*
 * An animation listener that sets a title item GONE when its outgoing slide ends, so the hidden
 * slot is no longer drawn.
 */
package com.raldavo.widget;

import android.view.View;
import android.view.animation.Animation;

class TitleItemAnimationListener implements Animation.AnimationListener{
    final LoopTitleItemLayout layout;
    
    TitleItemAnimationListener(LoopTitleItemLayout layout){
        super();
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end event matters; the start and repeat events need no action.
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
    
}

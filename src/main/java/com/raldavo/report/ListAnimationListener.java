/*
 * Finishes a slide between the report list and the report detail by hiding whichever page left,
 * chosen by the fragment's viewState when the animation ends.
 */
package com.raldavo.report;

import android.view.View;
import android.view.animation.Animation;

class ListAnimationListener implements Animation.AnimationListener{
	final LoopReportFragment fragment;

	ListAnimationListener(LoopReportFragment f){
		fragment = f;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		switch(fragment.viewState){
		case 0:
		case 2:
			fragment.refreshLayout.setVisibility(View.GONE);
			break;
		case 1:
			fragment.detailLayout.setVisibility(View.GONE);
			// Going back to the list also turns off the detail layout's move animation.
			fragment.detailLayout.setMoveAnimation(false);
			break;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {		
	}

	@Override
	public void onAnimationStart(Animation animation) {		
	}

}

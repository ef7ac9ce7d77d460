/*
 * Ends a slide between the filter list and the response detail by hiding the page that left: the
 * filter list in state 6, the response detail in state 7.
 */
package com.raldavo.report;

import android.view.View;
import android.view.animation.Animation;

class ResponsesAnimationListener implements Animation.AnimationListener{
	

	final LoopReportFragment fragment;

	ResponsesAnimationListener(LoopReportFragment f){
		fragment = f;
	}
	
	@Override
	public void onAnimationEnd(Animation anim) {
		switch(fragment.viewState){
		case 6:
			fragment.filterListView.setVisibility(View.GONE);
			break;
		case 7:
			fragment.responsesLayout.setVisibility(View.GONE);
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

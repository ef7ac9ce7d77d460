/*
 * Hides the page that slid out once a slide between the report detail and the filter list ends,
 * reading the fragment's viewState at that moment.
 */
package com.raldavo.report;

import android.view.View;
import android.view.animation.Animation;

class FilterAnimationListener implements Animation.AnimationListener {
	final LoopReportFragment fragment;

	FilterAnimationListener(LoopReportFragment f){
		fragment = f;
	}
	
	@Override
	public void onAnimationEnd(Animation anim) {
		switch(fragment.viewState){
		case 3:
			fragment.filterListView.setVisibility(View.GONE);
			break;
		case 4:
			// State 4 hides the report list as well as the detail, so neither stays under the
			// filter list.
			fragment.refreshLayout.setVisibility(View.GONE);
			fragment.detailLayout.setVisibility(View.GONE);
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

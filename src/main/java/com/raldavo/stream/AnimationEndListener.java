/*
 * Finishes an animated switch in StreamFragment. While the views slide, setViewState leaves both
 * of them visible. When the incoming view's animation ends, this listener hides the outgoing view,
 * chosen by the fragment's current state.
 */
package com.raldavo.stream;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener{
	
	final StreamFragment fragment;

	AnimationEndListener(StreamFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// The state is read when the animation ends, so a state change during the slide decides
		// which view is hidden.
		switch(fragment.state){
		case StreamFragment.STATE_DETAIL_TO_LIST:{
			fragment.detailLayout.setVisibility(View.GONE);
			break;
		}
		case StreamFragment.STATE_DETAIL_FROM_LIST:{
			fragment.refreshList.setVisibility(View.GONE);
			break;
		}
		}
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}

package com.raldavo.survey;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * A page of TemplateActivity's editor. The pages lie on top of each other: the activity shows,
 * hides and slides them as its mode changes, each visibility going with the page's user-visible
 * hint.
 */
abstract class TemplatePageFg extends Fragment {

	public void setVisible(boolean visible) {
		// GONE rather than INVISIBLE, so a hidden page in the stack takes no space and gets no
		// touches.
		getView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Shows or hides the page once a slide has ended, like setVisible. */
	public void setShown(boolean shown) {
		setVisible(shown);
	}

	/** The user-visible hint that goes with setShown. */
	public void setActive(boolean active) {
		setUserVisibleHint(active);
	}

	public void animateIn(int animRes) {
		startAnimation(animRes, null);
	}

	/** Slides the page; the listener hears when the slide ends. */
	public void startAnimation(int animRes, Animation.AnimationListener listener) {
		Animation animation = AnimationUtils.loadAnimation(getActivity(), animRes);
		// A null listener is allowed. animateIn passes one when nobody needs to hear the end.
		animation.setAnimationListener(listener);
		getView().startAnimation(animation);
	}
}

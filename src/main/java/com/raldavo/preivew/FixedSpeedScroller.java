/*
 * A Scroller that ignores any duration it is given and runs every scroll over mDuration, 300 ms.
 * Page moves therefore take the same time whatever their distance.
 */
package com.raldavo.preivew;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

	final PreviewSurveyContextFg fragment;
	private int mDuration=300;

	public FixedSpeedScroller(PreviewSurveyContextFg fragment,Context context, Interpolator interpolator) {
		super(context, interpolator);
		this.fragment = fragment;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// Without this override, callers that pass no duration would get the Scroller's default.
		super.startScroll(startX, startY, dx, dy,mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy,mDuration);
	}
}

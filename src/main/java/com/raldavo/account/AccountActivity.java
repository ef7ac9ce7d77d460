/*
 * Shows a welcome screen whose ViewSwitcher fades between full-screen pages: an intro background
 * first, then hint pages that pair a drawable with a string from the account_hint array. A handler
 * message queued in onResume moves to the next page every 4000 ms and queues itself again. The
 * login and sign-up buttons open their screens with a bottom-up transition.
 */
package com.raldavo.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.raldavo.loop.AppUtils;
import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;

public class AccountActivity extends Activity implements ViewSwitcher.ViewFactory {
	private ViewSwitcher switcher;
	/**
	 * Position of the next hint page, moved on after each hint is shown.
	 */
	private int hintIndex = 0;
	private int[] hintImages = { R.drawable.intro1,R.drawable.intro2,R.drawable.intro3,R.drawable.intro4 };
	private String[] hintTexts;
	
	// true shows the intro background, false shows the next hint page
	final void showNextPage(boolean intro) {
		System.gc();
		
		// The switcher holds two views made by makeView; the hidden one is filled here before
		// showNext fades it in.
		View view = switcher.getNextView();
		
		if (intro) {
			view.setBackgroundResource(R.drawable.intro_background);
		} else {
			((TextView)view.findViewById(R.id.hint)).setText(hintTexts[hintIndex]);
			view.setBackgroundResource(hintImages[hintIndex]);
			
			// Wraps by image count, e.g. with four images the index goes 3 -> 0.
			hintIndex = (hintIndex + 1) % hintImages.length;
		}
		
		switcher.showNext();
	}
	
	@Override
	public View makeView() {
		View view = getLayoutInflater().inflate(R.layout.account_view_item, null, false);
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return view;
	}
	
	/**
	 * Takes what=0 messages; pause, resume and destroy all clear pending ones so the rotation does
	 * not run twice.
	 */
	Handler rotationHandler = new ImageRotationHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_main);
		
		switcher = (ViewSwitcher) findViewById(R.id.account_switcher);
		// The factory has to be set before showNextPage, because getNextView needs the child views
		// it creates.
		switcher.setFactory(this);
		switcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		switcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
		hintTexts = getResources().getStringArray(R.array.account_hint);
				
		showNextPage(true);
	}
	
	public void onLogin(View view) {
	    startActivity(new Intent(this, LoginAccountActivity.class));
	    AppUtils.animateBottomUp(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// On tablets the pending rotation stays queued while paused; onResume then clears it and
		// queues it again.
		if (!LoopApplication.isTablet) {
			rotationHandler.removeMessages(0);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing first keeps repeated resumes from stacking several timers.
		rotationHandler.removeMessages(0);
		rotationHandler.sendEmptyMessageDelayed(0, 4000);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		rotationHandler.removeMessages(0);
	}
	
	public void onSingUp(View view) {
	    startActivity(new Intent(this, CreateAccountActivity.class));
	    AppUtils.animateBottomUp(this);
	}
}

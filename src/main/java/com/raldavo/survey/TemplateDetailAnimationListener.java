/*
 * When a screen transition animation ends, hides and deactivates the fragment being left, chosen
 * by the activity's mode. Other modes, including 3, change nothing, and start and repeat events
 * are ignored.
 */
package com.raldavo.survey;

import android.util.Log;
import android.view.animation.Animation;

class TemplateDetailAnimationListener implements Animation.AnimationListener {
	final TemplateActivity activity;

	TemplateDetailAnimationListener(TemplateActivity templateActivity) {
		activity = templateActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Log.e("Survey","mTemplateDetailFg , onAnimationEnd, mLevel = " + activity.mode);
		// Mode 1 is what TemplateItemClickListener passes to setMode after a template is picked, 5
		// is what TemplateMenuListener passes for the theme menu, and 6 is what
		// ThemeConfirmClickListener passes on confirm.
		switch (activity.mode) {
			case 1:
				activity.selectFragment.setActive(false);
				activity.selectFragment.setShown(false);
				break;
			case 2:
				Log.w("Survey","mTemplateDetailFg , MODE_BACK_TEMPLATE_DETAIL, remove mTemplateDetailFg");
				activity.detailFragment.setActive(false);
				activity.detailFragment.setShown(false);
				break;
			// Mode 4 hides the type selection fragment rather than the detail fragment.
			case 4:
				Log.i("Survey","mTemplateDetailFg , MODE_BACK_TEMPLATE_DETAIL_FROM_TYPE_SELECT remove mTemplateTypeSelectFg");
				activity.typeFragment.setActive(false);
				activity.typeFragment.setShown(false);
				break;
			// Mode 5 hides the detail fragment, the same as mode 2.
			case 5:
				activity.detailFragment.setActive(false);
				activity.detailFragment.setShown(false);
				break;
			case 6:
				Log.i("Survey","mTemplateDetailFg , MODE_BACK_TEMPLATE_DETAIL_FROM_THEME remove mTemplateThemeFg");
				activity.themeFragment.setActive(false);
				activity.themeFragment.setShown(false);
				break;
			default:
				break;
		}
	}
}

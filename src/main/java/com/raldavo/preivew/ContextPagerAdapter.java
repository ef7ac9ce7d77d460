/*
 * Builds and holds one page fragment per survey question for the preview pager. Every page shares
 * one ItemSelectListener, which relays its events back to the owning fragment.
 */
package com.raldavo.preivew;

import android.support.v4.app.Fragment;

import com.raldavo.loop.LoopApplication;

import java.util.ArrayList;

class ContextPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final PreviewSurveyContextFg fragment;
	private ArrayList fragments = new ArrayList();
	private ItemSelectListener callback = null;

	public ContextPagerAdapter(PreviewSurveyContextFg fragment,android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
		this.callback = new PreviewPageCallbackImpl(this);
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	public void setQuestions(ArrayList questions) {
		fragments.clear();
		for (int i = 0; i < questions.size(); i++) {
			// The page type comes from the list passed in, but the page is built from
			// fragment.questions at the same index. Both lists must therefore line up entry by
			// entry.
			final int itemType = ((SurveyQuestion) questions.get(i)).isTextInput;
			// Only on a tablet is the final page flagged as last; on a phone every page gets
			// false.
			final boolean isLast = LoopApplication.isTablet
					&& i == questions.size() - 1;
			switch (itemType) {
			case 1:
				fragments.add(InputItemFragment.newInstance(
						(SurveyQuestion) fragment.questions.get(i), callback,
						isLast));
				break;
			default:
				fragments.add(SelectItemFragment.newInstance(
						(SurveyQuestion) fragment.questions.get(i), callback,
						isLast));
				break;
			}
		}
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	public void refreshAll() {
		// Every built page must be a PreviewItemFragment; any other type would throw
		// ClassCastException here.
		for (PreviewItemFragment f : (ArrayList<PreviewItemFragment>) fragments) {
			f.onShow();
		}
	}
}

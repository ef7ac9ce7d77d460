/*
 * Shows the survey's questions two ways: a ListView in portrait and a ViewPager in landscape. Both
 * are fed from the shared questions list, and the orientation picks which one is visible.
 * loadSurvey fills that list, and the adapters are created in onActivityCreated. Because either
 * call can come first, each one pushes the questions or listeners into whatever adapters already
 * exist. The hosting activity drives navigation, reset and answer collection, and reads the pager
 * position for its title.
 */
package com.raldavo.preivew;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;

import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.parse.ParseObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PreviewSurveyContextFg extends Fragment {
	private ParseObject survey = null;
	
	private ViewPager.OnPageChangeListener pageChangeListener;
	/**
	 * Holds a SurveyQuestion for each question, in survey order. The list adapter, the pager
	 * adapter and collectAnswers all read this one list, so answers entered in either view are
	 * kept.
	 */
	ArrayList questions = new ArrayList();
	private ContextPagerAdapter pagerAdapter;
	private QuestionAdapter adapter;
	
	ViewPager pager;
	private ListView listView;
	private View logoView;
	Handler handler = new ContextHandler(this);
	
	ItemSelectListener itemSelectListener;
	
	// Replaces the pager's private scroller to control page switch animation
	private void setPagerScroller() {
		Field scroller;
		try {
			scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
            scroller.set(pager, new FixedSpeedScroller(this, getActivity(), new AccelerateInterpolator()));
		} catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
		}
	}

	/**
	 * Refreshes both adapters before switching, so the view that becomes visible shows the current
	 * answers.
	 */
	private void updateLayoutForOrientation() {
		refreshAdapters();
    	if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
    		pager.setVisibility(View.VISIBLE);
    		listView.setVisibility(View.GONE);
    	} else {
    		pager.setVisibility(View.GONE);
    		listView.setVisibility(View.VISIBLE);
    	}
	}

	public void goNext() {
		// Stops at the last page, and goPrevious stops at the first, so the pager position stays
		// within range.
		if (currentPosition() != getPageCount() - 1) {
			pager.setCurrentItem(currentPosition() + 1);
		}
	}
	
	public void goPrevious() {
		if (currentPosition() != 0) {
			pager.setCurrentItem(currentPosition() - 1);
		}
	}
	
    public void refreshAdapters() {
    	if (adapter != null) {
    		adapter.notifyDataSetChanged();
    	}
    	
    	if (pagerAdapter != null) {
    		pagerAdapter.notifyDataSetChanged();
    		pagerAdapter.refreshAll();
    	}
    }
	
	public void resetToFirst() {
		Iterator iterator = questions.iterator();
		while (iterator.hasNext()) {
			SurveyQuestion question = (SurveyQuestion) iterator.next();
			// Every question's value is cleared before both views scroll to the start and the
			// adapters redraw.
			question.clearValue();
		}
		listView.smoothScrollToPosition(0);
		pager.setCurrentItem(0);
		refreshAdapters();
	}
	
	/**
	 * Returns one value for each question in list order. This order must match the survey's
	 * question list, because submitSurvey pairs answers with questions by index.
	 */
	public ArrayList collectAnswers() {
		ArrayList list = new ArrayList();
		for (Iterator iterator = questions.iterator(); iterator.hasNext();) {
			SurveyQuestion question = (SurveyQuestion) iterator.next();
			list.add(question.value);
		}
		return list;
	}

	public int currentPosition() {
		return pager.getCurrentItem();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.preview_survey_context_fg, container, false);
	}

	public void animateTo(int aniId, Animation.AnimationListener listener) {
		Animation ani = AnimationUtils.loadAnimation(getActivity(), aniId);
		if (listener != null) {
			ani.setAnimationListener(listener);
		}
		
		// Any running animation is cleared first so the new one replaces it rather than
		// overlapping.
		getView().clearAnimation();
		getView().setAnimation(ani);
	}

	public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
		// When called before the view exists, the listener is only stored and onActivityCreated
		// attaches it later.
		if (pager != null) {
			pager.setOnPageChangeListener(pageChangeListener);
		}
	}

	public void setItemSelectListener(ItemSelectListener listener) {
		itemSelectListener = listener;
		if (adapter != null) {
			adapter.setItemSelectListener(itemSelectListener);
		}
	}

	@SuppressWarnings("unchecked")
	public boolean loadSurvey(ParseObject survey) {
		boolean ret = false;
		try {
			this.survey = survey;
			questions.clear();
			// Takes questions from the "questions" list of objects when present. Otherwise it
			// reads them from the "questions" entry of the "data" map as plain maps. A null survey
			// or a missing map or list raises NullPointerException, which leaves ret false so the
			// caller can close.
			if (!survey.has("questions")) {
				HashMap data = (HashMap) survey.getMap("data");
				ArrayList qs = (ArrayList) data.get("questions");
				for (int i = 0; i < qs.size(); i++) {
					questions.add(new SurveyQuestion((HashMap) qs.get(i)));
				}
			} else {
				ArrayList qs = (ArrayList) survey.get("questions");
				for (int i = 0; i < qs.size(); i++) {
					questions.add(new SurveyQuestion((ParseObject)qs.get(i)));
				}
			}
			
			if (adapter != null) {
				adapter.setItems(questions);
			}
			
			if (pagerAdapter != null) {
				pagerAdapter.setQuestions(questions);
			}
			ret = true;
			
		} catch (NullPointerException e) {
		}
		return ret;
	}

	/**
	 * Requires the view to have been created, because the pager adapter is built in onActivityCreated.
	 */
	public int getPageCount() {
		return pagerAdapter.getCount();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) getView().findViewById(R.id.context_list);
		listView.setItemsCanFocus(true);
		// The adapters are created only once, so a view created again after configuration changes
		// reuses them.
		if (adapter == null) {
			adapter = new QuestionAdapter(getActivity());
			adapter.setItemSelectListener(itemSelectListener);
		}
		
        // The footer logo is added only when the device identifier matches this one value.
        if (Build.DEVICE.equals("GT-N7000")) {
			logoView = LayoutInflater.from(getActivity()).inflate(R.layout.preview_survey_context_logo_item, null);
	        logoView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)LoopApplication.getInstance().getResources().getDimension(R.dimen.listview_padding_bottom)));
	        listView.addFooterView(logoView);
		}
		listView.setAdapter(adapter);
		
		// Questions loaded before the view existed are pushed into the new list adapter here.
		if (survey != null) {
			adapter.setItems(questions);
		}
		
		pager = (ViewPager) getView().findViewById(R.id.context_pager);
		setPagerScroller();
		pager.setOnPageChangeListener(pageChangeListener);
		if (pagerAdapter == null) {
			pagerAdapter = new ContextPagerAdapter(this, getActivity().getSupportFragmentManager());
			pagerAdapter.setQuestions(questions);
		}
		pager.setAdapter(pagerAdapter);
		updateLayoutForOrientation();
	}

	@Override
	public void setMenuVisibility(boolean visible) {
		super.setMenuVisibility(visible);
		// Hides the whole view, not only its menu, which is how the activity shows or hides this
		// screen.
		if (getView() != null) {
			getView().setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateLayoutForOrientation();
	}
}

/*
 * Runs a report screen as a stack of pages in one fragment: a pull-to-refresh report list, a
 * report detail, a filter list of responses and a response detail. The helper listener classes
 * write the picked items into package fields and call showPage, which sets viewState, starts
 * paired slide animations and shows the new page. The animation listeners then read viewState to
 * hide the old page. isBackHandled walks the same states backwards. Data arrives through
 * setSurveys or showOffline, and each of them clears the refreshing flag that markRefreshing sets.
 */
package com.raldavo.report;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldavo.loop.BaseFragment;
import com.raldavo.loop.LoopActivity;
import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.raldavo.loop.StateChangeListener;
import com.raldavo.stream.LoopResponsesDetailLayout;
import com.raldavo.widget.LoopPullToRefreshListView;
import com.parse.ParseObject;

import java.util.List;

@SuppressLint("ValidFragment")
public class LoopReportFragment extends BaseFragment {

	private LoopActivity activity;
	

	LoopPullToRefreshListView refreshLayout;
	private ListView listView;
	LoopReportDetailLayout detailLayout;
	LoopReportFilterListView filterListView;
	LoopResponsesDetailLayout responsesLayout;
	


	ReportSurveyAdapter adapter;
	/**
	 * Current page: 0 or 1 report list, 2 or 3 report detail, 4 or 7 filter list, 6 response
	 * detail. Odd states are reached going back and even ones going forward, except 0, the start
	 * state.
	 */
	int viewState = 0;
	private List reports = null;
	String selectedSurveyId = "";
	String selectedLabel = "";
	ParseObject selectedReport;
	ParseObject selectedResponse; 

	private StateChangeListener host = null;
	String filterSurveyId = "";
	ParseObject filterQuestion = null;

	/**
	 * Stays -1 until setSurveys measures it; onActivityCreated passes whatever value it holds to
	 * the adapter.
	 */
	private int listHeight = -1;
	private Rect listBounds;

	/**
	 * True from markRefreshing until setSurveys or showOffline; while true, a further refresh is
	 * not asked of the host.
	 */
	boolean refreshing = false;
	private Handler handler = new Handler();


	/**
	 * The adapter is made here, before any view exists, so setSurveys can fill it early.
	 */
	public LoopReportFragment(StateChangeListener host, LoopActivity activity){
		this.host = host;
		this.activity = activity;
		adapter = new ReportSurveyAdapter(activity);
	}

	/**
	 * Asks the host to refresh only once per cycle; with no host the flag stays false, so the next
	 * pull tries again.
	 */
	final void markRefreshing(){
		if(!refreshing){
			if(host!=null){
				host.onStateChanged(true);
				refreshing = true;
			}
		}
	}

	public static LoopReportFragment newInstance(StateChangeListener host, LoopActivity activity) {
		return new LoopReportFragment(host, activity);
	}	

	/**
	 * Each helper holds this fragment and reads or writes its package fields directly.
	 */
	private AdapterView.OnItemClickListener reportClickListener = new ReportItemClickListener(this);
	private AdapterView.OnItemClickListener filterClickListener = new FilterItemClickListener(this);
	private QuestionDetailListener detailListener = new DetailSelectionListener(this);
	private Animation.AnimationListener filterAnimListener = new FilterAnimationListener(this);
	private Animation.AnimationListener responsesAnimListener = new ResponsesAnimationListener(this);
	private Animation.AnimationListener listAnimListener = new ListAnimationListener(this);
	private View.OnClickListener backClickListener = new BackClickListener(this);

	// switches between report list, report detail, filter list and response detail
	void showPage(int num, boolean animation){

		// Any other number changes nothing, not even viewState.
		switch(num){
		// Start state, never animated: shows the list, redraws the adapter and hides the detail.
		case 0:
			viewState = 0;
			refreshLayout.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			detailLayout.setVisibility(View.GONE);

			break;
		case 1:
			// Back to the list: left_in brings the list in while right_out takes the detail away,
			// and ListAnimationListener hides the detail when it ends; without animation the
			// detail is hidden at once.
			viewState = 1;
			if(animation){
				Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_in);
				refreshLayout.setAnimation(anim);
				
				anim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_out);
				anim.setAnimationListener(listAnimListener);
				detailLayout.setAnimation(anim);
			}else{
				detailLayout.setVisibility(View.GONE);
			}
			refreshLayout.setVisibility(View.VISIBLE);

			break;

		case 2:
			// Forward to the detail for selectedSurveyId and selectedReport; the list is hidden by
			// the animation listener or, without animation, at once.
			viewState = 2;
			if(animation){
				Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_out);
				refreshLayout.setAnimation(anim);

				anim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_in);
				anim.setAnimationListener(listAnimListener);
				detailLayout.setAnimation(anim);
			}else{
				refreshLayout.setVisibility(View.GONE);
			}
			detailLayout.setSurvey(selectedSurveyId, selectedReport);
			detailLayout.setVisibility(View.VISIBLE);

			break;

		case 3:
			// Back from the filter list; the detail is loaded again with the same survey.
			viewState = 3;
			if(animation){
				Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_in);
				detailLayout.setAnimation(anim);

				anim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_out);
				anim.setAnimationListener(filterAnimListener);
				filterListView.setAnimation(anim);
			}else{
				filterListView.setVisibility(View.GONE);
			}
			detailLayout.setSurvey(selectedSurveyId, selectedReport);
			detailLayout.setVisibility(View.VISIBLE);

			break;
		case 4:
			// Forward to the filter list for the filterSurveyId and filterQuestion set by
			// DetailSelectionListener.
			viewState = 4;
			if(animation){
				Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_out);
				detailLayout.setAnimation(anim);

				anim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_in);
				anim.setAnimationListener(filterAnimListener);
				filterListView.setAnimation(anim);
			}else{
				detailLayout.setVisibility(View.GONE);
			}
			filterListView.setSurvey(filterSurveyId, filterQuestion);
			filterListView.setVisibility(View.VISIBLE);

			break;
		case 6:
			// Forward to the response detail for selectedResponse; ResponsesAnimationListener
			// hides the filter list afterwards.
			viewState = 6;
			if(animation){
				Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_out);
				filterListView.setAnimation(anim);

				anim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_in);
				anim.setAnimationListener(responsesAnimListener);
				responsesLayout.setAnimation(anim);
			}else{
				filterListView.setVisibility(View.GONE);
			}

			responsesLayout.setData(selectedResponse);
			responsesLayout.setVisibility(View.VISIBLE);

			break;
		case 7:
			// Back from the response detail to the filter list, set again to the same survey and
			// question.
			viewState = 7;
			if(animation){
				Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_in);
				filterListView.setAnimation(anim);

				anim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_out);
				anim.setAnimationListener(responsesAnimListener);
				responsesLayout.setAnimation(anim);
			}else{
				responsesLayout.setVisibility(View.GONE);
			}

			filterListView.setSurvey(filterSurveyId, filterQuestion);
			filterListView.setVisibility(View.VISIBLE);

			break;

		}
	}

	@Override
	public void onDeactivateFragment() {
		if(adapter != null && adapter.hasErrorItem())
			markRefreshing();
		if(viewState > 1){
			detailLayout.reset();
		}
		if(viewState > 3){
			filterListView.clear();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.report_fg, container, false);
	}

	/**
	 * Measures the list height below the title bar, closes any pull spinner and loads the adapter;
	 * the view may not exist yet, so each view use is checked. A 1200 px content height with a 100
	 * px title bar gives listHeight 1100.
	 */
	public void setSurveys(List data) {
		listHeight = (int)(activity.getContentHeight()
				- LoopApplication.getInstance().getResources().getDimension(R.dimen.title_bar_height));
		listBounds = activity.newBounds();

		reports = data;

		if(refreshLayout != null){
			refreshLayout.onRefreshComplete();		
		}
		if(adapter != null){
			adapter.setNoDataHeight(listHeight);
			adapter.setListBounds(listBounds);		
			adapter.setItems(reports, true);
		}
		refreshing = false;


	}

	@Override
	protected boolean isBackHandled() {
		switch(viewState){
		case 0:
		case 1:
			return false;
		case 2:
		case 3:
			showPage(1, true);
			return true;
		case 4:
		case 7:
			showPage(3, true);
			return true;
		case 6:
			showPage(7, true);
			return true;
		default:
			return super.isBackHandled();
		}

	}


	/**
	 * Ends a refresh without data; clearing refreshing lets the next pull ask the host again.
	 */
	public void showOffline() {
		if(refreshLayout != null){
			refreshLayout.onRefreshComplete();		
		}
		// The spinner is closed at once and the error row is added after 200 ms.
		handler.postDelayed(new ReloadRunnable(this), 200);
		refreshing = false;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		refreshLayout = (LoopPullToRefreshListView)getView().findViewById(R.id.fg_list);

		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		listView = refreshLayout.getCustomRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(reportClickListener);

		adapter.setNoDataHeight(listHeight);
		adapter.setListBounds(listBounds);
		if(reports != null){
			// The adapter is loaded only when empty, so a recreated view does not load twice.
			if(adapter.getCount() == 0){
				adapter.setItems(reports, true);
			}
		}
		detailLayout = (LoopReportDetailLayout)getView().findViewById(R.id.fg_detail);
		detailLayout.setQuestionDetailListener(detailListener);

		filterListView = (LoopReportFilterListView)getView().findViewById(R.id.fg_filter_list);
		filterListView.setOnItemClickListener(filterClickListener);
		
		responsesLayout = (LoopResponsesDetailLayout)getView().findViewById(R.id.fg_filter_detail);
		// Restores the page for the kept viewState without animation; in state 2, for example, the
		// list is hidden and the detail shown.
		showPage(viewState, false);
	}


}

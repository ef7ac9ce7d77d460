/*
 * Shows the survey response stream as a pull-to-refresh list and switches to a detail view of one
 * response. loadResponses starts a background Parse query, and LoadHandler, given a message with
 * the result, fills the adapter and returns to the list. The loading flag keeps refresh requests
 * from starting a second load. The view state decides which view is visible and how back presses
 * and activation behave. onActivityCreated must run before any load or state change, since it
 * creates the adapter and finds both views.
 */
package com.raldavo.stream;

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

import com.raldavo.dialog.DialogManager;
import com.raldavo.loop.BaseFragment;
import com.raldavo.loop.LoopActivity;
import com.raldavo.loop.R;
import com.raldavo.widget.LoopPullToRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

@SuppressLint("ValidFragment")
public class StreamFragment extends BaseFragment {
	
	private ListView listView;
	
	LoopPullToRefreshListView refreshList;
	StreamAdapter adapter;
	LoopResponsesDetailLayout detailLayout;
	
	ParseObject selectedResponse = null;

	private DialogManager dialogManager;
	/**
	 * The state is kept across view re-creation and re-applied at the end of onActivityCreated.
	 */
	int state = STATE_LIST;
	static final int STATE_LIST = 0;
	static final int STATE_DETAIL_FROM_LIST = 1;
	static final int STATE_DETAIL_TO_LIST = 2;
	
	LoopActivity activity;
	/**
	 * Last list delivered to LoadHandler, reused instead of querying when the view is created
	 * again.
	 */
	List pendingData = null;
	/**
	 * Stays -1 until the first successful load measures the space.
	 */
	int layoutHeight = -1;
	boolean loading = false;
	
	Rect drawRect;
	
	
	private AdapterView.OnItemClickListener itemClickListener = new ResponseClickListener(this);
	
	
	/**
	 * Also used by LoadHandler to post the delayed error row.
	 */
	Handler handler = new LoadHandler(this);
	
	final void loadResponses(){
		loading = true;
		
		// With an empty list, the cache can answer first and then the network; once rows are
		// shown, only the network is asked.
		ParseQuery.CachePolicy loadPolicy = ParseQuery.CachePolicy.CACHE_THEN_NETWORK;
		if(adapter.getCount() > 0){
			// There are data in the adapter, get new items from server, and update the current data
			loadPolicy = ParseQuery.CachePolicy.NETWORK_ONLY;
		}
		
		StreamUtils.buildSubmissionQuery(loadPolicy).findInBackground(new FindCallbackHandler(this));
	}
	
	
	
	public StreamFragment(DialogManager dialogManager, LoopActivity activity) {
		this.dialogManager = dialogManager;
		this.activity = activity;
		
	}

	public static StreamFragment newInstance(DialogManager dialogManager, LoopActivity activity) {
		return new StreamFragment(dialogManager, activity);
	}

	private View.OnClickListener backClickListener = new BackClickListener(this);
	
	private Animation.AnimationListener animationListener = new AnimationEndListener(this);
	
	private StreamListListener refreshListener = new RefreshListener(this);
	
	/**
	 * Animated switches leave both views visible and let AnimationEndListener hide the outgoing
	 * one; without animation, it is hidden here.
	 */
	void setViewState(int state, boolean animation){
		switch(state){
		case STATE_LIST:{
			this.state = STATE_LIST;
			refreshList.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
			
			break;
		}
		case STATE_DETAIL_FROM_LIST:{
			this.state = STATE_DETAIL_FROM_LIST;
			if(animation){
				Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_out);
				refreshList.setAnimation(anim);
				anim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_in);
				anim.setAnimationListener(animationListener);
				detailLayout.setAnimation(anim);
			} else {
				refreshList.setVisibility(View.GONE);
			}
			detailLayout.setVisibility(View.VISIBLE);
			// Fills the detail view from the response chosen by ResponseClickListener.
			detailLayout.setData(selectedResponse);
			break;
		}
		case STATE_DETAIL_TO_LIST:{
			// This state means the list is showing after leaving the detail; back is then not
			// handled here.
			this.state = STATE_DETAIL_TO_LIST;
			
			if(animation){
				Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_in);
				refreshList.setAnimation(anim);
				anim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_out);
				anim.setAnimationListener(animationListener);
				detailLayout.setAnimation(anim);
			} else {
				detailLayout.setVisibility(View.GONE);
			}
			refreshList.setVisibility(View.VISIBLE);
			break;
		}
		}
	}

	@Override
	public void onActivateFragment() {
		super.onActivateFragment();
		
		// Coming back to this fragment while a detail is open slides back to the list.
		if(state == STATE_DETAIL_FROM_LIST){
			setViewState(STATE_DETAIL_TO_LIST, true);
		}
	}
	
	
	@Override
	public void onDeactivateFragment(){
		// Skipped before the view exists; a showing error row triggers a retry load.
		if(adapter == null){
			
		} else if(adapter.hasErrorItem()){
			loadResponses();
		}
	}

	/**
	 * The network is back: reloads as a pull does, unless a load is running.
	 */
	@Override
	public void refresh() {
		if(!loading){
			loadResponses();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.stream_fg, container, false);
	}
	
	@Override
	protected boolean isBackHandled() {
		boolean handled = false;
		switch(state){
		case STATE_LIST:
			break;
		case STATE_DETAIL_FROM_LIST:
			handled = true;
			setViewState(STATE_DETAIL_TO_LIST, true);
			break;
		case STATE_DETAIL_TO_LIST:
			break;
		// Reached only for an unknown state value.
		default:
			handled = super.isBackHandled();
		}
		return handled;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		refreshList = (LoopPullToRefreshListView)getView().findViewById(R.id.fg_list);
		refreshList.setOnRefreshListener(new RefreshCallback(this));
		
		listView = refreshList.getCustomRefreshableView();
		adapter = new StreamAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		adapter.setLayoutHeight(layoutHeight);
		adapter.setSurveyItemDrawRect(drawRect);

		// The adapter was just created, so the count is always 0 here and the choice rests on
		// pendingData.
		if(pendingData != null && adapter.getCount() == 0){
			adapter.setResponses(pendingData);
		} else {
			loadResponses();
		}
		
		detailLayout = (LoopResponsesDetailLayout)getView().findViewById(R.id.fg_list_detail);
		// Re-applies the kept state without animation. This needs both views found above, and a
		// detail state refills the detail from selectedResponse.
		setViewState(state, false);	
	}

}

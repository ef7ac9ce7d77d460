/*
 * Wraps a pull-to-refresh list of stream rows backed by a StreamAdapter, which is created once the
 * layout's children are inflated. A list given to setData before inflation is kept and applied in
 * onFinishInflate; after that, setData feeds the adapter directly and stops the refresh spinner.
 * The height, draw-rect and click setters pass straight through to the adapter or list, so they
 * need inflation to have happened first.
 */
package com.raldavo.stream;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.raldavo.loop.R;
import com.raldavo.widget.LoopPullToRefreshListView;

import java.util.List;

public class LoopStreamlLayout extends FrameLayout {

	private StreamAdapter adapter;
	private ListView listView;
	private LoopPullToRefreshListView refreshList;
	private List data = null;
	/**
	 * Null until setStreamListListener stores one.
	 */
	StreamListListener listener = null;
	
	public LoopStreamlLayout(Context context) {
		super(context);
	}

	public LoopStreamlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoopStreamlLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate(){
		
		super.onFinishInflate();
		
		refreshList = (LoopPullToRefreshListView)findViewById(R.id.fg_stream_list);
		listView = refreshList.getCustomRefreshableView();
		
		adapter = new StreamAdapter(getContext());
		listView.setAdapter(adapter);
		refreshList.setOnRefreshListener(new StreamRefreshListener(this));
		
		if(data != null){
			adapter.setResponses(data);
		}
	}

	public void setData(List _data) {
		
		// A null list is stored, but setResponses ignores null, so the rows shown stay the same.
		data = _data;
		if(adapter != null){
			adapter.setResponses(data);
		}
		if(refreshList != null){
			refreshList.onRefreshComplete();
		}
	}
	
	/**
	 * Affects only empty rows inflated after this call, since the adapter reads the height at
	 * inflate time.
	 */
	public void setLayoutHeight(int height) {
		adapter.setLayoutHeight(height);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		listView.setOnItemClickListener(listener);
	}
	
	public void setStreamListListener(StreamListListener listener){
		this.listener = listener;
	}

	public void setSurveyItemDrawRect(Rect rect) {
		adapter.setSurveyItemDrawRect(rect);
	}
}

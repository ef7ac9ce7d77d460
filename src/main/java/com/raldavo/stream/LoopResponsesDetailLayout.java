/*
 * Shows one response in detail as a list of its header and answers, built by a ResponsesAdapter.
 * Data may arrive before or after inflation: setData stores it, and onFinishInflate applies any
 * stored data once the adapter exists.
 */
package com.raldavo.stream;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raldavo.loop.R;
import com.parse.ParseObject;

public class LoopResponsesDetailLayout extends LinearLayout {

	
	private ListView responseList;
	private ParseObject data;
	private ResponsesAdapter adapter;
	
	public LoopResponsesDetailLayout(Context context) {
		super(context);
	}

	public LoopResponsesDetailLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public LoopResponsesDetailLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	@Override
	protected void onFinishInflate(){
		
		super.onFinishInflate();
		
		responseList = (ListView)findViewById(R.id.response_list);
		adapter = new ResponsesAdapter(getContext());
		responseList.setAdapter(adapter);
		if(data != null){
			adapter.setResponse(data);
		}
	}
	
	public void setData(ParseObject _data) {
		data = _data;
		// Before inflation the adapter is still null, so the data waits for onFinishInflate.
		if(adapter != null){
			adapter.setResponse(data);
		}
	}
	
}

/*
 * Handles load result messages for StreamFragment. Message 0 carries the loaded list and shows it;
 * message 1 marks a failure and shows an error row. Both stop the pull-to-refresh spinner, return
 * to the list view and clear the loading flag, so another load may start.
 */
package com.raldavo.stream;

import android.os.Handler;
import android.os.Message;

import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;

import java.util.List;

class LoadHandler extends Handler {
	
	final StreamFragment fragment;
	
	LoadHandler(StreamFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg){
		
		super.handleMessage(msg);
		
		switch(msg.what){
		case 0:{
			// Kept so onActivityCreated can show this list again without querying.
			fragment.pendingData = (List)msg.obj;
			// Space for the empty-list row is the content height less the title bar, e.g. 1200 -
			// 96 gives 1104.
			fragment.layoutHeight = (int) (fragment.activity.getContentHeight() - LoopApplication.getInstance().getResources().getDimension(R.dimen.title_bar_height));
			fragment.drawRect = fragment.activity.newBounds();

			fragment.adapter.setLayoutHeight(fragment.layoutHeight);
			fragment.adapter.setSurveyItemDrawRect(fragment.drawRect);
			fragment.adapter.setResponses(fragment.pendingData);
			
			fragment.setViewState(StreamFragment.STATE_LIST, false);
			
			if(fragment.refreshList != null){
				fragment.refreshList.onRefreshComplete();
			}
			
			fragment.loading = false;
			
			break;
		}
		case 1:{
			
			// The error row is added 200 ms later through the fragment's handler, which is this
			// same handler.
			fragment.handler.postDelayed(new AddErrorRunnable(this), 200);
			if(fragment.refreshList != null){
				fragment.refreshList.onRefreshComplete();
			}
			
			fragment.setViewState(StreamFragment.STATE_LIST, false);
			
			fragment.loading = false;
			
			break;
		}
		}
	}
	
}

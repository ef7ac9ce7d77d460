/*
 * Opens the detail view for a tapped stream row that holds a response.
 */
package com.raldavo.stream;

import android.view.View;
import android.widget.AdapterView;

import com.parse.ParseObject;

class ResponseClickListener implements AdapterView.OnItemClickListener{
	
	final StreamFragment fragment;
	
	ResponseClickListener(StreamFragment fragment){
		this.fragment = fragment;
	}
	

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		
		// The list position is one ahead of the adapter index, e.g. tap 3 reads row 2; empty and
		// error rows hold no response and are ignored.
		if(fragment.adapter.getResponse(pos-1) == null){
			
		} else if(fragment.adapter.getResponse(pos-1) instanceof ParseObject){
			fragment.selectedResponse = fragment.adapter.getResponse(pos-1);
			fragment.setViewState(StreamFragment.STATE_DETAIL_FROM_LIST, true);
		}
		
	}

	
}

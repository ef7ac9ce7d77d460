/*
 * Sends a click to the fragment's back handling, which slides from the detail view back to the
 * list; the returned flag is not used.
 */
package com.raldavo.stream;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	
	final StreamFragment fragment;

	BackClickListener(StreamFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		fragment.isBackHandled();
		
		
		
	}
	
}

/*
 * Starts the adapter's email share intent for its current response when a header author link is
 * tapped.
 */
package com.raldavo.stream;

import android.view.View;

class ShareClickListener implements View.OnClickListener{
	
	final ResponsesAdapter adapter;

	ShareClickListener(ResponsesAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.context.startActivity(adapter.buildShareIntent());
		
	}
	
}

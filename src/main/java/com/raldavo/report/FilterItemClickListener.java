/*
 * Opens the response detail page (6) for the tapped filter list row.
 */
package com.raldavo.report;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
	final LoopReportFragment fragment;

	FilterItemClickListener(LoopReportFragment f){
		fragment = f;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions are shifted down by one before lookup, so row 1 picks item 0.
		fragment.selectedResponse = fragment.filterListView.getItem(position - 1);
		fragment.showPage(6, true);
	}

}

/*
 * Copies the tapped report's survey id, title and report object from the adapter onto the
 * fragment, then slides in the detail page (2).
 */
package com.raldavo.report;

import android.view.View;
import android.widget.AdapterView;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
	final LoopReportFragment fragment;

	ReportItemClickListener(LoopReportFragment f){
		fragment = f;
	}
	
	@Override
	public void onItemClick(AdapterView l, View v, int position, long id) {
		// Rows are offset by one against adapter items.
		fragment.selectedSurveyId = fragment.adapter.getSurveyId(position - 1);
		fragment.selectedLabel = fragment.adapter.getTitle(position - 1);
		fragment.selectedReport = fragment.adapter.getReport(position - 1);
		fragment.showPage(2, true);
	}

}

package com.raldavo.report;

import android.view.View;

class ReportDetailSelectListener implements View.OnClickListener {
	
	ReportDetailListItem item = null;
	
	ReportDetailSelectListener(ReportDetailListItem item) {
		this.item = item;
	}
	
	/**
	 * The view's tag must be an Integer index into item.values. The selection always moves, but
	 * animates only for an answer with responses.
	 */
	@Override
	public void onClick(View view) {
		int index = (Integer) view.getTag();
	
		item.setSelectIndex(index);
		
		if(((Integer) item.values.get(index)) > 0) {
			item.startAnimation();
		}
	}
	
}

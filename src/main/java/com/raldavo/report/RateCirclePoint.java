package com.raldavo.report;

import android.graphics.Paint;

/**
 * One point on the rating circle: its rating value, its index, its coordinates and the paint it is
 * drawn with.
 */
class RateCirclePoint {
	
	final RateCircleView view;
	
	public int rating = -1;
	public int index = -1;
	
	public float x = 0;
	public float y = 0;
	
	public boolean selected = false;
	
	public Paint Paint;
	
	public RateCirclePoint(RateCircleView view, int rating, int index, float x, float y, Paint Paint) {
		
		this.view = view;
		
		this.rating = rating;
		this.index = index;
		this.x = x;
		this.y = y;
		
		this.Paint = Paint;
	}
	
	/**
	 * Swaps to the shared static paints, so the paint given to the constructor is dropped on the
	 * first call.
	 */
	public void setSelected(boolean selected) {
		
		this.selected = selected;
				
		if(this.selected) {
			this.Paint = RateCircleView.selectedPaint;
		}
		else {
			this.Paint = RateCircleView.unselectedPaint;
		}
	}
	
	@Override
	public String toString() {
		return rating + " : [" + index + "] = (" + x + ", " + y + ")";
	}
}

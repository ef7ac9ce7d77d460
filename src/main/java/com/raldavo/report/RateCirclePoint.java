package com.raldavo.report;

import android.graphics.Paint;

/**
 * One arc of the rating circle: answer index, value, start and sweep angles, and the paint it is
 * drawn with.
 */
class RateCirclePoint {
	
	final RateCircleView view;
	
	public int index = -1;
	public int value = -1;
	
	public float startAngle = 0;
	public float sweepAngle = 0;
	
	public boolean selected = false;
	
	public Paint paint;
	
	public RateCirclePoint(RateCircleView view, int index, int value, float startAngle, float sweepAngle, Paint paint) {
		
		this.view = view;
		
		this.index = index;
		this.value = value;
		this.startAngle = startAngle;
		this.sweepAngle = sweepAngle;
		
		this.paint = paint;
	}
	
	/**
	 * Swaps to the shared static paints, so the paint given to the constructor is dropped on the
	 * first call.
	 */
	public void setSelected(boolean selected) {
		
		this.selected = selected;
				
		if(this.selected) {
			this.paint = RateCircleView.selectedPaint;
		}
		else {
			this.paint = RateCircleView.unselectedPaint;
		}
	}
	
	@Override
	public String toString() {
		return index + " : [" + value + "] = (" + startAngle + ", " + sweepAngle + ")";
	}
}

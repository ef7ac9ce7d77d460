/*
 * Draws a ring chart of answer counts with a percentage in its centre. setRate turns the counts
 * into arcs running clockwise from the top, each cut by a gap, and setSelectIndex marks one arc.
 * While drawing, the selected arc's sweep and the centre percentage are scaled by ratio, which
 * ReportDetailListItem steps from 0 to 1. The arc list is guarded by lock. The paints are static,
 * so every instance shares the ones made by the latest inflation.
 */
package com.raldavo.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.raldavo.loop.R;

import java.util.ArrayList;

public class RateCircleView extends View {

	static Paint unselectedPaint;
	static Paint selectedPaint;
	private static Paint backgroundPaint;
	private static Paint textPaint;
	private int total = 0;
	private float ratio = 0.5f;
	private int strokeWidth = 0;
	private int selectIndex = -1;
	private ArrayList rateObjects = new ArrayList();
	private float gap = 0;
	private Object lock = new Object();
	private String text = "";
	/**
	 * Set when text was measured before the view had a size; dispatchDraw then measures it again.
	 */
	private boolean needsMeasure = false;
	private int textX = 0;
	private int textY = 0;

	private String formatPercent(int percent) {
		final String percentString = getContext().getResources().getString(
				R.string.circle_percent);
		return String.format(percentString, percent);
	}

	private void measureText(String text) {
		// With no size yet, centring would use zero dimensions, so the work is deferred to the
		// next draw.
		if (getWidth() == 0 || getHeight() == 0) {
			needsMeasure = true;
			return;
		}
		needsMeasure = false;
		Rect r = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), r);

		int h = getHeight() - getPaddingTop() - getPaddingBottom()
				- strokeWidth * 2;
		int w = getWidth() - getPaddingRight() - getPaddingLeft()
				- strokeWidth * 2;
		int size = w > h ? h : w;
		int textWidth = r.right - r.left;
		int textHeight = r.bottom - r.top;
		// Centres the text in the ring's square. With size 200 and bounds of 60 by 20, textX is 70
		// and the baseline textY is 110.
		textX = (size - textWidth) / 2;
		textY = (size - textHeight) /2 + textHeight;
	}

	public RateCircleView(Context context) {
		super(context);
	}

	public RateCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RateCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void initPaints() {
		strokeWidth = (int) getContext().getResources().getDimension(
				R.dimen.circle_storke);
		backgroundPaint = new Paint();
		backgroundPaint.setColor(getContext().getResources().getColor(
				R.color.circle_background_color));

		textPaint = new Paint();
		textPaint.setTextSize(getContext().getResources().getDimension(
				R.dimen.circle_txt));
		textPaint.setColor(getContext().getResources().getColor(
				R.color.circle_text_color));
		textPaint.setAntiAlias(true);
		selectedPaint = new Paint();
		selectedPaint.setColor(getContext().getResources().getColor(
				R.color.circle_selected_color));
		selectedPaint.setStyle(Paint.Style.STROKE);
		selectedPaint.setStrokeWidth(strokeWidth);
		selectedPaint.setAntiAlias(true);
		unselectedPaint = new Paint();
		unselectedPaint.setColor(getContext().getResources().getColor(
				R.color.circle_unselected_color));
		unselectedPaint.setStyle(Paint.Style.STROKE);
		unselectedPaint.setStrokeWidth(strokeWidth);
		unselectedPaint.setAntiAlias(true);
		gap = getContext().getResources().getDimension(R.dimen.circle_gap);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initPaints();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		Log.v("Test", "RateCircleView dispatchDraw , mRatio = " + ratio);
		if (needsMeasure) {
			measureText(text);
		}

		int h = getHeight() - getPaddingTop() - getPaddingBottom()
				- strokeWidth * 2;
		int w = getWidth() - getPaddingRight() - getPaddingLeft()
				- strokeWidth * 2;
		// The ring fits the smaller inner side. For example, an inner area of 300 by 200 gives
		// size 200, offsetX 50 and offsetY 0.
		int size = w > h ? h : w;

		final int offsetX = (w - size) / 2;
		final int offsetY = (h - size) / 2;
		final RectF oval = new RectF(0, 0, size, size);

		canvas.save();
		canvas.translate(offsetX + getPaddingLeft() + strokeWidth, offsetY
				+ getPaddingTop() + strokeWidth);

		canvas.drawCircle(size / 2, size / 2, size / 2, backgroundPaint);
		synchronized (lock) {
			for (int i = 0; i < rateObjects.size(); i++) {
				final RateCirclePoint rateObject = (RateCirclePoint) rateObjects
						.get(i);
				// Zero-count answers keep a point for index alignment but draw nothing.
				if (rateObject.sweepAngle == 0) {
					continue;
				}
				Log.i("Test", "rateObject.isSelected = " + rateObject.selected
						+ ", mRatio = " + ratio);
				if (rateObject.selected) {
					// Only the selected arc grows with ratio; at ratio 0.5, a 90-degree arc shows
					// 45 degrees.
					canvas.drawArc(oval, rateObject.startAngle, rateObject.sweepAngle
							* ratio, false, rateObject.paint);
				} else {
					canvas.drawArc(oval, rateObject.startAngle, rateObject.sweepAngle,
							false, rateObject.paint);
				}
			}
		}
		if (total != 0 && selectIndex >= 0) {
			// Recomputed on every draw so the number counts up with ratio. For example, value 3 of
			// total 4 gives 37 at ratio 0.5 and 75 at 1.0.
			text = formatPercent((int) ((100) * ((RateCirclePoint) rateObjects
					.get(selectIndex)).value * ratio / total));
		} else {
			text = formatPercent(0);
		}
		canvas.drawText(text, textX, textY, textPaint);
		canvas.restore();
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	public void setRate(ArrayList rate) {
		synchronized (lock) {
			int size = rate.size();
			total = 0;
			for (int i = 0; i < size; i++) {
				total += (Integer) rate.get(i);
			}
			rateObjects.clear();
			if (total == 0) {
				// When every count is zero, one unselected full ring stands in, with index -1, so
				// it matches no answer.
				rateObjects.add(new RateCirclePoint(this, -1, -1,
						-90, 360, unselectedPaint));
			} else {
				float startAngle = -90;
				float sweepAngle = 0;
				for (int i = 0; i < size; i++) {
					// Example: counts 1 and 3 give sweeps of 90 and 270. The first arc starts at
					// -90 plus gap and the second at 0 plus gap; each is shortened by gap.
					sweepAngle = 1f * (Integer) rate.get(i) / total * 360;

					if (sweepAngle != 0) {
						if (((Integer) rate.get(i)) != total) {
							rateObjects.add(new RateCirclePoint(this, i,
									(Integer) rate.get(i), startAngle
											+ gap, sweepAngle
											- gap, unselectedPaint));
						} else {
							// An answer that holds every response fills the whole ring, with no
							// gap.
							rateObjects.add(new RateCirclePoint(this, i,
									(Integer) rate.get(i), startAngle,
									sweepAngle, unselectedPaint));
						}
					} else {
						// A zero entry is still added, so rateObjects stays index-aligned with the
						// counts.
						rateObjects
								.add(new RateCirclePoint(this, i,
										(Integer) rate.get(i), -90, 0,
										unselectedPaint));
					}
					Log.i("Test", ((RateCirclePoint) rateObjects.get(i))
							.toString());

					startAngle += sweepAngle;
				}
			}
			// New data clears the selection and shows 0 percent until setSelectIndex runs. Ratio 1
			// draws the result complete.
			selectIndex = -1;
			text = formatPercent(0);
			measureText(text);
			ratio = 1.0f;
		}
		invalidate();
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public void setSelectIndex(int index) {
		// Ignored until non-zero data exists, since the placeholder ring has no answer index.
		if (index < 0 || total == 0) {
			return;
		}
		synchronized (lock) {
			for (int i = 0; i < rateObjects.size(); i++) {
				((RateCirclePoint) rateObjects.get(i)).setSelected(false);
			}
			((RateCirclePoint) rateObjects.get(index)).setSelected(true);
			selectIndex = index;
			text = formatPercent((((RateCirclePoint) rateObjects.get(index)).value * 100)
					/ total);
			measureText(text);
		}
		invalidate();
	}

}

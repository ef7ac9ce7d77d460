/*
 * List row for one report question: a title, a response counter, a RateCircleView ring and a
 * RateItemLayout of answer rows that share one selection. bind fills them and selects
 * question.maxIndex. startAnimation restarts ratio at 0; each later draw steps it by ratioStep and
 * passes it to the ring until it reaches 1. Messages to animHandler drive the steps.
 */
package com.raldavo.report;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldavo.loop.R;

import java.util.ArrayList;

public class ReportDetailListItem extends LinearLayout {

	private RateCircleView circleView;
	float ratio = 1;
	float ratioStep = 0.08f;
	private TextView titleView;
	private TextView counterView;
	private RateItemLayout itemLayout;
	private LinearLayout countLayout;
	private int frameDelay = 10;
	private long lastTime = -1;
	ArrayList values = new ArrayList();

	public ReportDetailListItem(Context context) {
		super(context);
	}

	public ReportDetailListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReportDetailListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	final void startAnimation() {
		lastTime = -1;
		ratio = 0f;
		// The first frame is posted after frameDelay, 10 ms; dispatchDraw keeps posting frames
		// while ratio is short of 1.
		animHandler.sendEmptyMessageDelayed(0, frameDelay);
	};

	public View.OnClickListener clickListener = new ReportDetailSelectListener(this);
	private Handler animHandler = new ReportDetailHandler(this);

	final void setSelectIndex(int index) {
		// Ring and rows are updated together so both show the same answer.
		circleView.setSelectIndex(index);
		itemLayout.setSelectIndex(index);
	}

	public void bind(ReportQuestion question,
			View.OnClickListener submitCountListener) {
		if (question != null) {
			// A recycled row may still be animating. Dropping its pending frames and setting ratio
			// to 1 shows the new data complete.
			animHandler.removeMessages(0);
			ratio = 1f;
			circleView.setRatio(ratio);

			titleView.setText(question.label);
			if (question.responseCount != 0) {
				// With responses, tapping the counter hands the question, held in the tag, to
				// submitCountListener.
				counterView.setText(question.responseCount + "");
				countLayout.setTag(question.question);
				countLayout.setOnClickListener(submitCountListener);
			} else {
				// With no total the counter is left blank and opens nothing.
				counterView.setText(" ");
				countLayout.setTag(null);
				countLayout.setOnClickListener(null);
			}
			values.clear();
			for (int i = 0; i < question.answers.size(); i++) {
				values.add(((AnswerSummary) question.answers.get(i)).count);
			}
			itemLayout.setData(question.answers, question.responseCount);
			itemLayout.setVisibility(VISIBLE);
			// setRate clears the ring's selection, so setSelectIndex must come after it.
			circleView.setRate(values);
			setSelectIndex(question.maxIndex);
			circleView.setVisibility(VISIBLE);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (lastTime < 0) {
			lastTime = System.currentTimeMillis();
		} else {
			lastTime = System.currentTimeMillis();
		}
		// From 0, ratio goes 0.08, 0.16 and on to about 0.96, then snaps to 1: about thirteen
		// frames in all.
		if (Math.abs(ratio - 1) > ratioStep) {
			ratio += ratioStep;
			animHandler.sendEmptyMessageDelayed(0, frameDelay);
		} else {
			ratio = 1;
		}
		// The ring is invalidated on each frame so it redraws with the new ratio.
		circleView.setRatio(ratio);
		circleView.invalidate();
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		circleView = (RateCircleView) findViewById(R.id.rate_cricle);
		titleView = (TextView) findViewById(R.id.report_detail_title);
		counterView = (TextView) findViewById(R.id.report_detail_counter);
		itemLayout = (RateItemLayout) findViewById(R.id.rate_detail_item);
		itemLayout.setRateItemClickListener(clickListener);
		countLayout = (LinearLayout) findViewById(R.id.report_submissions_count_layout);
	}

}

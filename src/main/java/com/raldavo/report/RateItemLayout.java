/*
 * Holds a fixed set of RateItem rows and fills them from a list of AnswerSummary entries, tagging
 * each shown row with its index for the shared click listener. setSelectIndex highlights one row
 * and records it, and setRate then grows that row's bar by a ratio.
 */
package com.raldavo.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.raldavo.loop.R;

import java.util.ArrayList;

public class RateItemLayout extends LinearLayout {

	private ArrayList items = new ArrayList();
	private View.OnClickListener clickListener = null;
	/**
	 * Only these eleven rows exist, so setData shows at most eleven answers and drops any beyond
	 * them.
	 */
	private int[] itemIds = { R.id.item1, R.id.item2, R.id.item3, R.id.item4,
			R.id.item5, R.id.item6, R.id.item7, R.id.item8, R.id.item9,
			R.id.item10, R.id.item11 };
	private ArrayList rateData = new ArrayList();
	private int totalCount = -1;
	private int selectedIndex = -1;

	public RateItemLayout(Context context) {
		super(context);
	}

	public RateItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RateItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		items.clear();
		for (int i = 0; i < itemIds.length; i++) {
			items.add((RateItem) findViewById(itemIds[i]));
		}

	}

	public void setData(ArrayList answers, int totalCount) {
		final int size = answers.size();
		rateData.clear();
		rateData.addAll(answers);
		this.totalCount = totalCount;
		for (int i = 0; i < items.size(); i++) {
			final RateItem item = (RateItem) items.get(i);
			// Rows past the end of the data are hidden and lose their click listener.
			if (i < size) {
				item.bind(
						((AnswerSummary) answers.get(i)).answer,
						((AnswerSummary) answers.get(i)).count,
						totalCount);
				item.setVisibility(View.VISIBLE);
				item.setTag(i);
				// The listener must be set through setRateItemClickListener before setData,
				// because the current one is copied onto each row here.
				item.setOnClickListener(clickListener);
			} else {
				item.setVisibility(View.GONE);
				item.setOnClickListener(null);
			}
		}
	}

	public void setRate(float rate) {
		// Does nothing until a row is selected, or while that row is hidden.
		if (selectedIndex >= 0
				&& ((RateItem) items.get(selectedIndex)).getVisibility() == VISIBLE) {
			((RateItem) items.get(selectedIndex)).setProgressValue(
					((AnswerSummary) rateData.get(selectedIndex)).count,
					totalCount, rate);
		}

	}

	public void setRateItemClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	public void setSelectIndex(int index) {
		for (int i = 0; i < items.size(); i++) {
			if (i != index) {
				((RateItem) items.get(i)).setSelected(false);
				selectedIndex = index;
			} else {
				((RateItem) items.get(i)).setSelected(true);
			}
		}
	}

}

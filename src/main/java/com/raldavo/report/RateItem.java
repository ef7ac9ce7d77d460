/*
 * One answer row in a report: its text, count, percentage and a progress bar. bind fills all four.
 * setSelected moves the saved progress between the primary bar (selected) and the secondary bar
 * (unselected). setProgressValue lets the selected row's bar grow by a ratio.
 */
package com.raldavo.report;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;

public class RateItem extends LinearLayout {

	private TextView titleView;
	private TextView numberView;
	private TextView percentView;
	private ProgressBar progressBar;
	private int savedProgress = 0;
	private boolean selected = false;

	public RateItem(Context context) {
		super(context);
	}

	public RateItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RateItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setProgressValue(int number, int total, float ratio) {
		int progress = 0;
		if (total != 0) {
			// With total 4, number 3 and ratio 0.5, this gives 37; a zero total leaves the bar
			// empty.
			progress = (int) (100 * number * ratio / total);
		}
		progressBar.setProgress(progress);
		// Kept so setSelected can show the value in either bar without recomputing it.
		savedProgress = progress;
	}

	public void bind(String answer, int selectCount, int total) {
		titleView.setText(answer);
		numberView.setText(selectCount + "");
		int percent = 0;
		if (total != 0) {
			// Integer percent, so 1 of 3 shows 33.
			percent = selectCount * 100 / total;
		}
		percentView.setText(String.format(LoopApplication.getInstance()
				.getString(R.string.circle_percent), percent));

		setProgressValue(selectCount, total, 1.0f);
		// Only the flag is reset; the bar keeps the primary progress set above until setSelected
		// is called.
		selected = false;
	}

	public boolean getItemSelected() {
		return selected;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.rate_title);
		numberView = (TextView) findViewById(R.id.rate_number);
		percentView = (TextView) findViewById(R.id.rate_percent);
		progressBar = (ProgressBar) findViewById(R.id.rate_progressbar);
	}

	@Override
	public void setSelected(boolean isSelected) {
		selected = isSelected;
		if (isSelected) {
			progressBar.setSecondaryProgress(0);
			progressBar.setProgress(savedProgress);
		} else {
			progressBar.setSecondaryProgress(savedProgress);
			progressBar.setProgress(0);
		}
	}

}

/*
 * Row for text questions such as comments: it shows the question label and, when there are
 * responses, a counter that can be clicked to open them. The child views are found once after
 * inflation, so bind works only on an instance inflated from a layout holding those ids.
 */
package com.raldavo.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldavo.loop.R;

public class ReportDetailTextItem extends LinearLayout {
	
	private TextView titleView;
	private TextView counterView;
	
	private LinearLayout submissionsLayout;

	public ReportDetailTextItem(Context context) {
		super(context);
	}
	
	public ReportDetailTextItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ReportDetailTextItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Each id must exist in the inflated layout, or bind fails on a null view.
		titleView = (TextView) findViewById(R.id.report_detail_title);
		counterView = (TextView) findViewById(R.id.report_detail_counter);
		submissionsLayout = (LinearLayout) findViewById(R.id.report_submissions_count_layout);
	}
	
	public void bind(ReportQuestion question, View.OnClickListener submitCountListener) {
		
		// A null question leaves the row showing whatever it showed before.
		if (question != null) {
			titleView.setText(question.label);
			
			// With zero responses the tag and listener are cleared, so a recycled row does not keep
			// those of the question it showed before.
			if (question.responseCount != 0) {
				counterView.setText("" + question.responseCount);
				
				// The tag carries the question object to the click listener, which reads it from
				// the clicked view.
				submissionsLayout.setTag(question.question);
				submissionsLayout.setOnClickListener(submitCountListener);
			} else {
				counterView.setText(" ");
				submissionsLayout.setTag(null);
				submissionsLayout.setOnClickListener(null);
			}
		}
	}
	
}

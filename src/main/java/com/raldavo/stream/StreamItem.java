/*
 * Displays one stream row: onFinishInflate finds the child text views once, and setData fills them
 * from a StreamRow.
 */
package com.raldavo.stream;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavo.loop.R;

public class StreamItem extends RelativeLayout {
	
	private TextView rateView, titleView, emailView, commentView, dateView;

	public StreamItem(Context context) {
		super(context);
	}

	public StreamItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StreamItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		
		rateView = (TextView)findViewById(R.id.rate);
		titleView = (TextView)findViewById(R.id.title);
		emailView = (TextView)findViewById(R.id.email);
		commentView = (TextView)findViewById(R.id.comment);
		dateView = (TextView)findViewById(R.id.date);
	}

	public void setData(StreamRow data) {
		// The badge is blank when the rating is zero or less or there is no short text, e.g.
		// rating 0 with text "5" shows nothing.
		if(data.rating <= 0 || data.shortText == null){
			rateView.setText("");
		}else{
			rateView.setText(data.shortText);
			rateView.setTextColor(StreamUtils.ratingColor(data.rating));
		}
		titleView.setText(data.surveyTitle);
		emailView.setText(data.author);
		// An empty digest hides the comment view; a reused item shows it again when its digest has
		// text.
		if(data.digest == null || data.digest.length() <= 0){
			commentView.setVisibility(View.GONE);
		}else{
			commentView.setText(data.digest);
			commentView.setVisibility(View.VISIBLE);
		}
		dateView.setText(StreamUtils.timeAgo(data.date));
		
	}

	

}

/*
 * Caches the text views of one detail row and fills them from a ResponseItem. The answer holder
 * has no email or date view, which is why only the header branch touches them.
 */
package com.raldavo.stream;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

class ResponseViewHolder{
	final ResponsesAdapter adapter;

	public TextView ratingView;
	public TextView titleView, emailView, commentView, dateView;
	public View dividerView;
	
	ResponseViewHolder(ResponsesAdapter adapter){
		this.adapter = adapter;
	}
	
	public void bind(ResponseItem data, int position){
		
		switch(data.type){
		case 0:{
			titleView.setText(data.title);
			ratingView.setText(data.ratingText);
			ratingView.setTextColor(StreamUtils.ratingColor(data.rating));
			// Views are reused, so each branch sets the text color and click listener, and clears
			// the listener when there is no author.
			if(data.hasAuthor){
				SpannableString content = new SpannableString(data.author);
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				emailView.setText(content);
				emailView.setTextColor(Color.BLUE);
				emailView.setOnClickListener(adapter.shareClickListener);
			} else {
				emailView.setText(data.author);
				emailView.setTextColor(0xFF929292);
				emailView.setOnClickListener(null);
			}
			commentView.setText(data.digest);
			dateView.setText(data.dateText);
			break;
		}
		case 1:{
			titleView.setText(data.title);
			ratingView.setText(data.ratingText);
			ratingView.setTextColor(StreamUtils.ratingColor(data.rating));
			commentView.setText(data.answer);
			// The last row hides its divider, e.g. with 4 rows only position 3 does.
			if(position == adapter.getCount() - 1){
				dividerView.setVisibility(View.GONE);
			} else {
				dividerView.setVisibility(View.VISIBLE);
			}
			
			break;
		}
		
		}

		
		
	}
	
}

/*
 * Feeds the response detail list. setResponse turns one Parse response into a header row followed
 * by one row per question answer. getView inflates a header or answer layout by row type and binds
 * it through a ResponseViewHolder kept in the view's tag. The adapter also builds the email share
 * intent for the current response, which ShareClickListener uses from the header's author link;
 * this needs setResponse to have stored a response first.
 */
package com.raldavo.stream;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.parse.ParseObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ResponsesAdapter extends BaseAdapter {

	Context context;
	/**
	 * ResponseItem rows; position 0 is the header once setResponse has run.
	 */
	private ArrayList items = new ArrayList();
	protected LayoutInflater inflater;
	
	private ParseObject response;
	
	/**
	 * Shared by every header row this adapter binds.
	 */
	View.OnClickListener shareClickListener  = new ShareClickListener(this);
	
	
	public ResponsesAdapter(Context context){
		this.context = context;
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	/**
	 * The subject is "Re: " plus the survey title, or the untitled label. The body lists the date,
	 * then each question label and answer on its own line, then closing lines.
	 */
	final Intent buildShareIntent(){
		
		final Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {""});
		sendIntent.setType("text/plain");
		sendIntent.setType("message/rfc822");

		String title = response.getParseObject("survey").getString("title");
		if(title == null || title.length() == 0) {
			title = LoopApplication.getInstance().getString(R.string.survey_untitled);
		}
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Re: " + title);
		
		
		List responses = response.getList("responses");
		Date date = response.getCreatedAt();
		String dateText = new SimpleDateFormat("M/dd/yy, h:mm a").format(date);
		
		String text =  "\n----\n";
		text += dateText + "\n";
		// Skips an absent list and null entries, as setResponse does; empty labels and empty answers
		// add no line.
		for(int i = 0; responses != null && i < responses.size(); ++i){
			ParseObject r = (ParseObject)responses.get(i);
			if(r == null){
				continue;
			}
			ParseObject question = r.getParseObject("question");
			String qLabel = question.getString("label");
			String answer = r.getString("text");
			
			if(qLabel != null && qLabel.length() > 0){
				text += qLabel + "\n";
			}
			if(answer != null && answer.length() > 0){
				text += answer + "\n";
			}
		}
		text += "Powered by Loop\n";
		text += "http://feedback.example\n";
		
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		
		return sendIntent;
	}
	
	public void setResponse(ParseObject _response){
		
		try{
			items.clear();
			items.add(new ResponseItem(this, _response));
			// Stored only after the header item is built, so a failing header leaves the previous
			// response in place for sharing.
			response = _response;
			List responses = _response.getList("responses");
			if(responses != null){
				// Each entry's question supplies the label and type for its row.
				for(int i = 0; i < responses.size(); ++i){
					ParseObject r = (ParseObject)responses.get(i);
					if(r == null){
						continue;
					}
					ParseObject question = r.getParseObject("question");
					items.add(new ResponseItem(this, r, question));
				}
			}
		
			
		} catch(ClassCastException e){
			// malformed response data is ignored
		}
		
		// Runs even after a cast failure, so rows added before it are still shown.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
		
	@Override
	public int getItemViewType(int position) {
		// Values 0 and 1 stay below getViewTypeCount, so the list hands back a view of the same
		// layout for reuse.
		return ((ResponseItem)items.get(position)).type;
	}

	@Override
	public View getView(final int position, View v, final ViewGroup parent) {
		final int type = getItemViewType(position);
		final ResponseItem data = (ResponseItem)items.get(position);
		
		Log.i("Test", "position = " + position + ", type = " + type);
		
		// A recycled view already carries its holder in the tag, so only new views are inflated.
		if(v == null){
			switch(type){
			case 0:{
				View convertView = inflater.inflate(R.layout.responses_info_item, null);
				final ResponseViewHolder viewHolder = new ResponseViewHolder(this);
				viewHolder.titleView = (TextView)convertView.findViewById(R.id.survey_name);
				viewHolder.emailView = (TextView)convertView.findViewById(R.id.email);
				viewHolder.commentView = (TextView)convertView.findViewById(R.id.comment);
				viewHolder.dateView  = (TextView)convertView.findViewById(R.id.date);
				viewHolder.ratingView = (TextView)convertView.findViewById(R.id.rate);
				viewHolder.dividerView = convertView.findViewById(R.id.divider);
				convertView.setTag(viewHolder);
				v = convertView;
				break;
			}
			case 1:{
				View convertView = inflater.inflate(R.layout.responses_answer_item, null);
				final ResponseViewHolder viewHolder = new ResponseViewHolder(this);
				viewHolder.titleView = (TextView)convertView.findViewById(R.id.title);
				viewHolder.commentView = (TextView)convertView.findViewById(R.id.answer);
				viewHolder.ratingView = (TextView)convertView.findViewById(R.id.rate);
				viewHolder.dividerView = convertView.findViewById(R.id.divider);
				
				convertView.setTag(viewHolder);
				v = convertView;
				break;
			}
			}
		}
		final ResponseViewHolder viewHolder = (ResponseViewHolder)v.getTag();
		
		switch(type){
		case 0:{
			viewHolder.bind(data, position);
			break;
		}
		case 1:{
			viewHolder.bind(data, position);
			break;
		}
		}
		
		return v;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
}

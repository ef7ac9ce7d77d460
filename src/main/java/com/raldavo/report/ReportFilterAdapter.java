/*
 * Backs the list of submissions that answered one question: setItems wraps each submission in a
 * ReportFilterItem for that question, and getView shows its author, response text and relative
 * time, or an error layout. addErrorItem keeps at most one error row at the top.
 */
package com.raldavo.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldavo.loop.R;
import com.raldavo.stream.StreamUtils;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

public class ReportFilterAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	
	private ArrayList items = new ArrayList();
	
	private TextView titleView;
	private TextView commentView;
	private TextView dateView;
	
	public ReportFilterAdapter(Context context) {
		
		this.context = context;
		
		inflater = LayoutInflater.from(context);
		
	}
	
	/**
	 * Only meaningful for filter rows; an error row holds a null submission.
	 */
	public ParseObject getSubmission(int position) {
		return ((ReportFilterItem)items.get(position)).submission;
	}
	
	/**
	 * Checking the first row keeps a second failure from adding another error row.
	 */
	public void addErrorItem() {
		
		if(items.size() > 0) {
			if(((ReportFilterItem)items.get(0)).type != ReportFilterItem.TYPE_ERROR) {
				
				items.add(0, new ReportFilterItem(this, ReportFilterItem.TYPE_ERROR));
				
				notifyDataSetChanged();
			}
		}
		else {
			items.add(new ReportFilterItem(this, ReportFilterItem.TYPE_ERROR));
			
			notifyDataSetChanged();
		}
	}
	
	public void setItems(List filterList, final String questionObjectId) {
		
		// Null input is ignored and the old rows are kept; an empty list clears every row,
		// including an error row.
		if(filterList != null) {
			
			items.clear();
			
			for(int index=0; index<filterList.size(); index++) {
				
				items.add(new ReportFilterItem(this, (ParseObject) filterList.get(index), questionObjectId));
			}
			
			notifyDataSetChanged();
		}
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		return ((ReportFilterItem)items.get(position)).type;
	}
	
	@Override
	public int getViewTypeCount() {
		return ReportFilterItem.NUM_TYPES;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		
		int type = getItemViewType(position);
		
		// A recycled view already matches the type because the list keeps one recycle pool per
		// view type.
		if(convertView == null) {
			
			switch(type) {
			
			case ReportFilterItem.TYPE_FILTER:
				view = inflater.inflate(R.layout.report_filter_item, null);
				break;
				
			case ReportFilterItem.TYPE_ERROR:
				view = inflater.inflate(R.layout.error_item, null);
				break;
			}
		}
		
		switch(type) {
		case ReportFilterItem.TYPE_FILTER:
			ReportFilterItem filter = (ReportFilterItem) items.get(position);
			
			// These fields are looked up again on each call and only hold the views of the last
			// bound row.
			titleView = (TextView) view.findViewById(R.id.filter_title);
			commentView = (TextView) view.findViewById(R.id.filter_comment);
			dateView = (TextView) view.findViewById(R.id.filter_date);
			
			titleView.setText(filter.author);
			commentView.setText(filter.text);
			// author, text and date are null for a submission with no response to the question.
			dateView.setText(StreamUtils.timeAgo(filter.date));
		
			break;
		}
		
		return view;
	}
	
}

/*
 * Supplies the stream list's rows. setResponses turns a Parse result list into one row per
 * response, or a single full-height empty row when the list is empty. After a failed load,
 * addErrorItem puts an error row on top. Empty and error rows are not clickable and carry no
 * response, and getView fills only response rows.
 */
package com.raldavo.stream;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.raldavo.loop.R;
import com.raldavo.widget.NoDateLayout;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

public class StreamAdapter extends BaseAdapter {
	
	private ArrayList rows = new ArrayList();

	private Context context;
	private LayoutInflater inflater;
	private int layoutHeight = 0;
	private Rect drawRect;
	
	
	public StreamAdapter(Context context) {
		
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void addErrorItem(){
		
		// At most one error row is kept, always at index 0, which hasErrorItem relies on.
		if(rows.size() > 0){
			StreamRow row = (StreamRow)rows.get(0);
			if(row.type != StreamRow.TYPE_ERROR_ITEM){
				rows.add(0, new StreamRow(this, StreamRow.TYPE_ERROR_ITEM));
				notifyDataSetChanged();
			}
		} else {
			rows.add(new StreamRow(this, StreamRow.TYPE_ERROR_ITEM));
			notifyDataSetChanged();
		}
		
	}
	
	
	public void setLayoutHeight(int height) {
		layoutHeight = height;
	}
	
	
	public void setSurveyItemDrawRect(Rect drawRect) {
		this.drawRect = drawRect;
	}


	/**
	 * A null list changes nothing; any other list replaces all rows, the error row included.
	 */
	public void setResponses(List _responses){
		
		if(_responses != null){
			rows.clear();
			if(_responses.size() == 0){
				rows.add(new StreamRow(this));
			} else {
				for(int i = 0; i < _responses.size(); ++i){
					rows.add(new StreamRow(this, (ParseObject)_responses.get(i)));
				}
			}
			
			notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Null for empty and error rows, whose response is never set.
	 */
	public ParseObject getResponse(int position){
		return ((StreamRow)rows.get(position)).response;
	}

	public boolean hasErrorItem() {
		if(rows.size() > 0 && ((StreamRow)rows.get(0)).type == StreamRow.TYPE_ERROR_ITEM){
			return true;
		} else {
			return false;
		}
	}
	

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int pos) {
		return rows.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	@Override
    public boolean isEnabled(int pos) {
		if(((StreamRow)rows.get(pos)).type == StreamRow.TYPE_EMPTY){
			return false;
		}
		if(((StreamRow)rows.get(pos)).type == StreamRow.TYPE_ERROR_ITEM){
			return false;
		}
		return super.isEnabled(pos);
    }

	@Override
	public int getItemViewType(int position) {
		return ((StreamRow)rows.get(position)).type;
	}

	@Override
	public View getView(final int position, View v, final ViewGroup parent) {
		final int type = getItemViewType(position);
		if(v == null){
			
			switch(type){
			case StreamRow.TYPE_EMPTY:{
				final View convertView = inflater.inflate(R.layout.nodata_layout, null);
				// The empty row is sized to layoutHeight as it stands at inflate time, so it fills
				// the space below the title bar.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
				convertView.setLayoutParams(lp);
				
				v = convertView;
				
				NoDateLayout nd = (NoDateLayout)v;
				if(drawRect != null)
					nd.setSurveyItemDrawRect(drawRect);
				
				break;
			}
			case StreamRow.TYPE_ITEM:{
				
				v = inflater.inflate(R.layout.stream_item, null);
				break;
			}
			case StreamRow.TYPE_ERROR_ITEM:{
				v = inflater.inflate(R.layout.error_item, null);
				break;
			}
			}
		}
		
		
		switch(type){
		case StreamRow.TYPE_ERROR_ITEM:{
			break;
		}
		case StreamRow.TYPE_EMPTY:{
			break;
		}
		// Only response rows are bound; empty and error rows have no data to fill in.
		case StreamRow.TYPE_ITEM:{
			final StreamItem item = (StreamItem)v;
			final StreamRow data = (StreamRow)rows.get(position);
			item.setData(data);
			break;
		}
		
		}
		
		
		return v;
	}

	@Override
	public int getViewTypeCount() {
		// Must exceed every row type value, 0 to 2 here, for the list's view reuse by type.
		return StreamRow.ITEM_TYPE_TOTAL;
	}

	
	
}

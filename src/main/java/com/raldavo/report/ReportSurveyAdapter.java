/*
 * Backs the list of the user's surveys with three row kinds: a survey row with its title and
 * submission count, a no-data row when there are no surveys, and an error row. setItems rebuilds
 * the rows and addErrorItem puts a single error row on top. The no-data row takes its height from
 * setNoDataHeight and its rectangle from setListBounds only when it is inflated, so both need to
 * be set before that row first appears.
 */
package com.raldavo.report;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldavo.loop.R;
import com.raldavo.widget.NoDateLayout;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

public class ReportSurveyAdapter extends BaseAdapter {
	
	/**
	 * These values are the ones SurveyItem.type holds and must stay within 0 to 2 to match
	 * getViewTypeCount; SurveyItem's survey constructor uses 1 directly for typeSurvey.
	 */
	private final int typeNoData = 0;
	private final int typeSurvey = 1;
	private final int typeError = 2;

	private Context context;
	private LayoutInflater inflater;
	
	private ArrayList items = new ArrayList();
	
	private TextView titleView;
	private TextView counterView;
	
	private Rect drawRect;
	
	private int noDataHeight = 0;
	
	public ReportSurveyAdapter(Context context) {
		
		this.context = context;
		
		inflater = LayoutInflater.from(context);
		
	}
	
	/**
	 * Throws for a no-data or error row, whose survey is null.
	 */
	public String getSurveyId(int position) {
		return ((SurveyItem)items.get(position)).survey.getObjectId();
	}
	
	public void addErrorItem() {
		
		if(items.size() > 0) {
			if(((SurveyItem)items.get(0)).type != typeError) {
				
				items.add(0, new SurveyItem(this, typeError));
				
				notifyDataSetChanged();
			}
		}
		else {
			items.add(new SurveyItem(this, typeError));
			
			notifyDataSetChanged();
		}
	}
	
	public void setListBounds(Rect drawRect) {
		this.drawRect = drawRect;
	}
	
	/**
	 * Any error row is discarded. An empty list yields a single no-data row, so the list is never
	 * empty after this call. With notify false, refreshing the list is left to the caller.
	 */
	public void setItems(List surveys, boolean notify) {
		
		items.clear();
		
		if(surveys.size() == 0) {
			items.add(new SurveyItem(this, typeNoData));
		} else {
			for(int index=0; index<surveys.size(); index++) {
				items.add(new SurveyItem(this, (ParseObject) surveys.get(index)));
			}	
		}		
		
		if(notify) {
			notifyDataSetChanged();
		}
	}
	
	public String getTitle(int position) {
		return ((SurveyItem)items.get(position)).title;
	}
	
	/**
	 * Only position 0 is checked, since that is where addErrorItem places the error row.
	 */
	public boolean hasErrorItem() {
		return items.size() > 0 && ((SurveyItem)items.get(0)).type == typeError;
	}
	
	public ParseObject getReport(int position) {
		return ((SurveyItem)items.get(position)).survey;
	}
	
	public void setNoDataHeight(int noDataHeight) {
		this.noDataHeight = noDataHeight;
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
		return ((SurveyItem)items.get(position)).type;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must equal the number of row kinds declared above.
		return 3;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		
		int type = getItemViewType(position);
		
		if(convertView == null) {
			
			switch(type) {
			
			case typeNoData:
				view = inflater.inflate(R.layout.nodata_layout, null);
				// -1 is MATCH_PARENT for the width; the height is read only when the view is
				// inflated, so a later setNoDataHeight call does not resize a recycled no-data
				// view.
				view.setLayoutParams(new AbsListView.LayoutParams(-1, noDataHeight));
				
				NoDateLayout noDataLayout = (NoDateLayout) view;
				if(drawRect != null) {
					noDataLayout.setSurveyItemDrawRect(drawRect);
				}
				
				break;
			
			case typeSurvey:
				view = inflater.inflate(R.layout.survey_item, null);
				break;
				
			case typeError:
				view = inflater.inflate(R.layout.error_item, null);
				break;
			}
		}
		
		SurveyItem item = (SurveyItem) items.get(position);
		
		switch(type) {
		case typeSurvey:
		
			titleView = (TextView) view.findViewById(R.id.item_title);
			counterView = (TextView) view.findViewById(R.id.item_survey_number);
			
			// An empty or missing title shows the untitled label instead.
			if(item.title == null || item.title.length() <= 0) {
				titleView.setText(R.string.survey_untitled);
			} else {
				titleView.setText(item.title);
			}
									
			// Zero submissions leave the counter empty.
			if(item.submissions > 0) {
				
				counterView.setText("" + item.submissions);				
			}
			else {
				counterView.setText("");
			}
		
			break;
		}
		
		return view;
	}
	
	@Override
	public boolean isEnabled(int position) {
		
		// No-data and error rows can't be selected or clicked.
		if(((SurveyItem)items.get(position)).type == typeNoData) {
			return false;
		}
		else if(((SurveyItem)items.get(position)).type == typeError) {
			return false;
		}
		
		return super.isEnabled(position);
	}
	
}

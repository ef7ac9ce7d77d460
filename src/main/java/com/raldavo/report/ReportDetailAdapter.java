/*
 * Backs the survey detail list: setSurvey turns each question of a survey into a ReportQuestion
 * row and keeps the valid ones, and getView inflates and binds a list, text or error row by the
 * row's view type. addErrorItem keeps at most one error row at the top. Row clicks go to the
 * listener from setClickListener, which is handed to each row when it is bound.
 */
package com.raldavo.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldavo.loop.R;
import com.parse.ParseObject;

import java.util.ArrayList;

public class ReportDetailAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	
	private ArrayList items = new ArrayList();
	
	private ParseObject survey = null;
	
	private View.OnClickListener clickListener = null;
	
	public ReportDetailAdapter(Context context) {
		
		this.context = context;
		
		inflater = LayoutInflater.from(context);
		
	}
	
	
	/**
	 * Inserts an error row at position 0 unless the first row already is one, so repeated failures
	 * show a single error row; on an empty list it becomes the only row.
	 */
	public void addErrorItem() {
		
		if(items.size() > 0) {
			if(((ReportQuestion)items.get(0)).viewType != ReportQuestion.TYPE_ERROR) {
				
				items.add(0, new ReportQuestion(this, ReportQuestion.TYPE_ERROR));
				
				notifyDataSetChanged();
			}
		}
		else {
			items.add(new ReportQuestion(this, ReportQuestion.TYPE_ERROR));
			
			notifyDataSetChanged();
		}
	}
	
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	public void setSurvey(final ParseObject survey) {
		
		// A null survey is ignored and the current rows stay; otherwise the rows are rebuilt from
		// scratch, which also drops any error row.
		if(survey != null) {
			
			items.clear();
			
			this.survey = survey;
			
			ArrayList questions = (ArrayList) survey.get("questions");
			
			for(int index=0; index<questions.size(); index++) {
				
				ReportQuestion report = new ReportQuestion(this, (ParseObject) questions.get(index));
				
				// Questions with a null label or type are dropped, so row positions can differ
				// from the survey's question indices.
				if(report.isValid()) {
					items.add(report);
				}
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
		return ((ReportQuestion)items.get(position)).viewType;
	}
	
	@Override
	public int getViewTypeCount() {
		return ReportQuestion.NUM_TYPES;
	}
	
	@Override
	public boolean isEnabled(int position) {
		
		// Error rows can't be selected or clicked.
		if(((ReportQuestion)items.get(position)).viewType == ReportQuestion.TYPE_ERROR) {
			return false;
		}
		
		return super.isEnabled(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		
		int type = getItemViewType(position);
		
		// A recycled view already has the right layout because the list keeps a separate recycle
		// pool for each view type.
		if(convertView == null) {
			
			switch(type) {
			
			case ReportQuestion.TYPE_LIST_ITEM:
				view = inflater.inflate(R.layout.report_detail_list_item, null);
				break;
			
			case ReportQuestion.TYPE_TEXT_ITEM:
				view = inflater.inflate(R.layout.report_detail_text_item, null);
				break;
				
			case ReportQuestion.TYPE_ERROR:
				view = inflater.inflate(R.layout.error_item, null);
				break;
			}
		}
		
		ReportQuestion report = (ReportQuestion) items.get(position);
		
		// Error rows need no binding; their inflated layout is shown as is.
		switch(type) {
		
		case ReportQuestion.TYPE_LIST_ITEM:
		
			ReportDetailListItem listItem = (ReportDetailListItem) view;
			
			listItem.bind(report, clickListener);
			
			break;
			
		case ReportQuestion.TYPE_TEXT_ITEM:
			
			ReportDetailTextItem textItem = (ReportDetailTextItem) view;
			
			textItem.bind(report, clickListener);
			
			break;
		}
		
		return view;
	}
}

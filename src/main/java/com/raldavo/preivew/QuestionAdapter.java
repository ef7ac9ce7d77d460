/*
 * List adapter that turns SurveyQuestion objects into rows of two kinds, text-input rows and
 * selection rows, chosen by each question's isTextInput. Rows are inflated once per kind and
 * reused through convertView; the shared select listener is attached only at inflation, while
 * binding runs for every position.
 */
package com.raldavo.preivew;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldavo.loop.AppUtils;
import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;

import java.util.ArrayList;

public class QuestionAdapter extends BaseAdapter {

	/**
	 * Raw list expected to hold only SurveyQuestion; setItems replaces it by reference.
	 */
	private ArrayList items = new ArrayList();
	private Activity activity;
	private ItemSelectListener itemListener;
	protected LayoutInflater inflater = null;
	
	public void setItemSelectListener(
			ItemSelectListener itemSelectListener) {
		itemListener = itemSelectListener;
	}

	public QuestionAdapter(Activity context) {
		activity = context;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItems(ArrayList items) {
		this.items = items;

		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns; isTextInput is 0 or 1.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return ((SurveyQuestion)items.get(position)).isTextInput;
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = null;
		View cell = null;
		
		int viewType = getItemViewType(position);
		
		// The listener is attached only to freshly inflated rows, so a later setItemSelectListener
		// does not reach rows that are reused.
		if( convertView == null ){
			
			switch(viewType){
				case 1:
				{
					cell = inflater.inflate(R.layout.preview_survey_context_input_item,
							null);

					((PreviewSurveyContextInputItem)cell).setOnItemSelectListener(itemListener);
				}
				break;
				
				default:
				{
					cell = inflater.inflate(R.layout.preview_survey_context_select_item,
							null);

					((PreviewSurveyContextSelectItem)cell).setOnItemSelectListener(itemListener);
				}
				break;
			}
			
			itemView = cell;
		}else{
			itemView = convertView;
		}
		
		SurveyQuestion objectItem = (SurveyQuestion)getItem(position);

		// The last-row flag needs a tablet: e.g. with 5 items on a tablet only position 4 gets
		// true, and on a phone every row gets false.
		switch(viewType){
			case 1:{
				((PreviewSurveyContextInputItem)itemView).bind(objectItem, 
						LoopApplication.isTablet && position == getCount()-1
                );
			}
			break;
			
			default:{
				((PreviewSurveyContextSelectItem)itemView).bind(objectItem, 
						AppUtils.getScreenSize(activity).x,
						LoopApplication.isTablet,
						LoopApplication.isTablet && position == getCount()-1
                );
			}
			break;
		}
		
		return itemView;
	}

}

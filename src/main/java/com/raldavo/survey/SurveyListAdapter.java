/*
 * Backs the survey list with one SurveyListItem per row, tagged with a view type. setSurveys
 * rebuilds the rows from scratch, and addErrorItem inserts a single error row at the front.
 * getView inflates a layout per type. Only survey rows are rebound on every call, so recycled
 * empty and error rows keep their first setup. Only survey rows accept clicks.
 */
package com.raldavo.survey;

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

/**
 * The survey list: a row per survey (title and submission count), a "create your first survey"
 * row when there is none, and at most one error row, kept first.
 */
public class SurveyListAdapter extends BaseAdapter {

	/**
	 * Used directly as view types, so they must stay between 0 and getViewTypeCount() minus 1.
	 */
	private static final int TYPE_EMPTY = 0;
	private static final int TYPE_SURVEY = 1;
	private static final int TYPE_ERROR = 2;

	private final LayoutInflater inflater;
	private final ArrayList<SurveyListItem> items = new ArrayList<SurveyListItem>();
	private Rect listPadding;
	/**
	 * Applied to the empty row only when it is inflated, so it must be set before the first
	 * getView. With 0, the row has no height.
	 */
	private int emptyHeight = 0;

	public SurveyListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public boolean hasErrorItem() {
		// Checking index 0 is enough because addErrorItem is the only place that adds this row,
		// and it always inserts it first.
		return items.size() > 0 && items.get(0).viewType == TYPE_ERROR;
	}

	public void addErrorItem() {
		if (!hasErrorItem()) {
			// Every survey row moves down by one until setSurveys clears the list again.
			items.add(0, new SurveyListItem(this, TYPE_ERROR));
			notifyDataSetChanged();
		}
	}

	public void setEmptyHeight(int height) {
		emptyHeight = height;
	}

	public void setListPadding(Rect rect) {
		listPadding = rect;
	}

	/**
	 * Clearing also drops any error row. Example: an empty list gives a count of 1 (the empty
	 * row). Three surveys give a count of 3. Each element must be a ParseObject or the cast fails.
	 */
	public void setSurveys(List surveys, boolean notify) {
		items.clear();
		if (surveys.size() == 0) {
			items.add(new SurveyListItem(this, TYPE_EMPTY));
		}
		for (Object survey : surveys) {
			items.add(new SurveyListItem(this, (ParseObject) survey));
		}
		if (notify) {
			notifyDataSetChanged();
		}
	}

	public ParseObject getSurvey(int position) {
		return items.get(position).survey;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions, so they change whenever an error row is inserted.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).viewType;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public boolean isEnabled(int position) {
		// Empty and error rows ignore clicks.
		return getItemViewType(position) == TYPE_SURVEY;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SurveyListItem item = items.get(position);
		View view = convertView;
		// ListView only passes back a view of the same type, so a non-null convertView already has
		// the right layout.
		if (view == null) {
			if (item.viewType == TYPE_EMPTY) {
				view = inflater.inflate(R.layout.nodata_layout, null);
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, emptyHeight));
				((NoDateLayout) view).setMode(NoDateLayout.MODE_CREATE_FIRST);
				if (listPadding != null) {
					((NoDateLayout) view).setSurveyItemDrawRect(listPadding);
				}
			} else if (item.viewType == TYPE_SURVEY) {
				view = inflater.inflate(R.layout.survey_item, null);
			} else {
				view = inflater.inflate(R.layout.error_item, null);
			}
		}
		// A submission count of 0 or less leaves the count text blank.
		if (item.viewType == TYPE_SURVEY) {
			TextView title = (TextView) view.findViewById(R.id.item_title);
			// Both a null and an empty title show the untitled string.
			if (item.title == null || item.title.length() == 0) {
				title.setText(R.string.survey_untitled);
			} else {
				title.setText(item.title);
			}
			((TextView) view.findViewById(R.id.item_survey_number))
					.setText(item.submissionCount > 0 ? String.valueOf(item.submissionCount) : "");
		}
		return view;
	}
}

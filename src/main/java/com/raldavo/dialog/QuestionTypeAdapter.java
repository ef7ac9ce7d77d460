/*
 * Supplies question type rows for the selection list from Parse objects, each row showing the
 * object's label and an icon looked up from its type. setItems copies into the adapter's own list,
 * so later changes to the caller's list do not show.
 */
package com.raldavo.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldavo.loop.AppUtils;
import com.raldavo.loop.R;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

public class QuestionTypeAdapter extends BaseAdapter {

	private ArrayList items = new ArrayList();
	private Context context;
	protected LayoutInflater inflater;
	
	public QuestionTypeAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Does not notify observers; the caller must call notifyDataSetChanged after it.
	 */
	public void setItems(List items) {
		this.items.clear();
		this.items.addAll(items);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.dialog_tablet_select_question_item, null);
        }

        // Every item must be a ParseObject or this cast throws.
        ParseObject item = (ParseObject)getItem(position);
        ImageView icon = (ImageView) view.findViewById(R.id.question_type_icon);
        TextView label = (TextView) view.findViewById(R.id.question_type_text);

        String type = item.getString("type");

        // A missing label sets null text, which leaves a recycled row's label empty.
        label.setText(item.getString("label"));
        // Icons are set only for types with a positive resource id; an unknown type clears the
        // icon a recycled row had.
        if (AppUtils.iconForQuestionType(type) > 0) {
            icon.setImageResource(AppUtils.iconForQuestionType(type));
        }
        else {
            icon.setImageDrawable(null);
        }

        return view;
	}

}

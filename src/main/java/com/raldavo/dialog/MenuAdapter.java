/*
 * Lists styled menu strings in the menu dialog, one text row per array entry, reusing recycled
 * rows and setting only their text, so the spans in each string reach the row.
 */
package com.raldavo.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldavo.loop.R;

class MenuAdapter extends BaseAdapter {
	final MenuDialog dialog;
	private LayoutInflater inflater;
	private SpannableString[] items;

	public MenuAdapter(MenuDialog menuDialog, Context context,SpannableString[] strings) {
		this.dialog = menuDialog;
		inflater = LayoutInflater.from(context);
		items = strings;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			// Inflated with no parent, so layout parameters on the row's root in XML are not
			// applied.
			view = inflater.inflate(R.layout.dialog_menu_list_item, null);
		}
		else {
			view = convertView;
		}
		TextView menuItem = (TextView) view.findViewById(R.id.menu_item);
		menuItem.setText(items[position]);
		return view;
	}

}

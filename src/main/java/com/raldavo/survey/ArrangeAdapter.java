package com.raldavo.survey;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldavo.loop.R;

/**
 * Backs the arrange list with the fragment's items; every change acts on that list directly.
 */
class ArrangeAdapter extends BaseAdapter {
	final TemplateArrangeFg fragment;
	private View.OnClickListener deleteListener;

	ArrangeAdapter(TemplateArrangeFg fragment) {
		this.fragment = fragment;
		deleteListener = new ArrangeRemoveClickListener(this);
	}

	public void removeItem(ArrangeEntry item) {
		fragment.items.remove(item);
	}

	public void insertItem(ArrangeEntry item, int position) {
		fragment.items.add(position, item);
	}

	@Override
	public int getCount() {
		return fragment.items.size();
	}

	@Override
	public Object getItem(int location) {
		return fragment.items.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row index, so it changes whenever entries move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			// The first time this entry is viewed, it hasn't been converted to
			// a view, so do that
			view = fragment.layoutInflater.inflate(R.layout.template_arrange_item, parent, false);
		} else {
			// Previously viewed (and now being re-used), no need to convert it,
			// just reuse the old view (but still set values)
			view = convertView;
		}
		// Each row's view must be a TemplateArrangeItem.
		ArrangeEntry entry = (ArrangeEntry) fragment.items.get(position);
		TemplateArrangeItem row = (TemplateArrangeItem) view;
		// The position is bound so the delete listener can find the entry by index.
		row.bind(position, entry.text, deleteListener);
		return view;
	}
}

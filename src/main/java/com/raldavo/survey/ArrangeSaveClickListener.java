/*
 * Collects entry ids in their current list order and passes them to the fragment's order listener;
 * if no listener is set, the click does nothing.
 */
package com.raldavo.survey;

import android.view.View;

import java.util.ArrayList;

class ArrangeSaveClickListener implements View.OnClickListener {
	final TemplateArrangeFg fragment;

	ArrangeSaveClickListener(TemplateArrangeFg fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Example: entries with ids 4, 1 and 7 shown in that order produce [4, 1, 7].
		final ArrayList<Integer> items = new ArrayList<Integer>();
		for (ArrangeEntry item : fragment.items) {
			items.add(Integer.valueOf(item.id));
		}
		if (fragment.listener != null) {
			fragment.listener.onOrderChanged(items);
		}
	}
}

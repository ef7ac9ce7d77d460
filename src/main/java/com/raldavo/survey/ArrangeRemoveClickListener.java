/*
 * Deletes the clicked row's entry, using the row position stored in the view's tag.
 */
package com.raldavo.survey;

import android.view.View;

class ArrangeRemoveClickListener implements View.OnClickListener {
	final ArrangeAdapter adapter;

	ArrangeRemoveClickListener(ArrangeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// intValue yields a primitive, so remove treats it as an index rather than searching for
		// an equal object.
		final int tag = ((Integer) v.getTag()).intValue();
		adapter.fragment.items.remove(tag);
		adapter.notifyDataSetChanged();
	}
}

/*
 * Applies a drag-sort drop by moving the entry at one list position to another and then refreshing
 * the list.
 */
package com.raldavo.survey;

import com.mobeta.android.dslv.DragSortListView;

class ArrangeDragListener implements DragSortListView.DropListener {
	final TemplateArrangeFg fragment;

	ArrangeDragListener(TemplateArrangeFg fragment) {
		this.fragment = fragment;
	}

	@Override
	public void drop(int from, int to) {
		ArrangeEntry item = (ArrangeEntry) fragment.adapter.getItem(from);
		// Removal happens first, so "to" indexes the shortened list: [A,B,C] with drop(0,2) gives
		// [B,C], then [B,C,A].
		fragment.adapter.removeItem(item);
		fragment.adapter.insertItem(item, to);
		fragment.adapter.notifyDataSetChanged();
	}
}

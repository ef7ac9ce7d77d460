package com.raldavo.dialog;

import com.mobeta.android.dslv.DragSortListView;

/**
 * Moves a dropped row: removes it from its old index, then inserts it at the target.
 */
class ArrangeDropListener implements DragSortListView.DropListener {
    final ArrangeAdapter adapter;

    ArrangeDropListener(ArrangeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void drop(int from, int to) {
        // The item is read before removal, because removing it shifts later rows and from would
        // then name a different row.
        ArrangeItem item = (ArrangeItem) adapter.getItem(from);
        adapter.removeItem(item);
        adapter.insertItem(item, to);
        adapter.notifyDataSetChanged();
    }
}

package com.raldavo.dialog;

import android.view.View;

class ArrangeItemClickListener implements View.OnClickListener {

    final ArrangeAdapter adapter;

    ArrangeItemClickListener(ArrangeAdapter arrangeAdapter) {
        this.adapter = arrangeAdapter;
    }

    @Override
    public void onClick(View v) {
        // the view's tag holds the position of the item to remove
        int position = (Integer)v.getTag();

        // The Integer is unboxed, so the int remove(index) overload is called, not remove(Object).
        adapter.arrangeDialog.items.remove(position);

        adapter.notifyDataSetChanged();
    }
}

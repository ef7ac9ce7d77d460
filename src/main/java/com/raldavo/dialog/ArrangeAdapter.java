/*
 * Feeds the arrange dialog's item list into a list view, one row per item, reading and changing
 * the list held by the dialog fragment rather than a copy of its own. Each row is bound with its
 * position and one shared remove listener, which reads that position back from the clicked view's
 * tag.
 */
package com.raldavo.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldavo.loop.R;
import com.raldavo.survey.TemplateArrangeItem;

class ArrangeAdapter extends BaseAdapter {
    final ArrangeDialogFragment arrangeDialog;
    private View.OnClickListener removeClickListener = new ArrangeItemClickListener(this);

    ArrangeAdapter(ArrangeDialogFragment arrangeDialogFragment) {
        this.arrangeDialog = arrangeDialogFragment;
    }

    /**
     * Changes the dialog's list without notifying observers, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void removeItem(ArrangeItem item) {
        arrangeDialog.items.remove(item);
    }

    public void insertItem(ArrangeItem item, int position) {
        arrangeDialog.items.add(position, item);
    }

    @Override public int getCount() {
        return arrangeDialog.items.size();
    }

    @Override public Object getItem(int position) {
        return arrangeDialog.items.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View current = convertView;
        if (convertView == null) {
            current = arrangeDialog.inflater.inflate(R.layout.dialog_tablet_arrange_item, parent, false);
        }

        ArrangeItem item = (ArrangeItem)arrangeDialog.items.get(position);

        // The row layout's root view must be a TemplateArrangeItem or this cast throws.
        TemplateArrangeItem tmpl = (TemplateArrangeItem) current;
        tmpl.bind(position, item.title, removeClickListener);

        return current;
    }
}

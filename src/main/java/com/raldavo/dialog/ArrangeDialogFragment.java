/*
 * Shows the questions' labels in a drag-sort list inside an AlertDialog and turns the final row
 * order into a list of the questions' starting positions. newInstance builds one ArrangeItem per
 * question, pairing its label with its index in the given list. The dialog is its own button
 * listener. OK walks items in their current order and passes the stored indices to the callback.
 * Any other button calls onCancelled.
 */
package com.raldavo.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.mobeta.android.dslv.DragSortListView;
import com.raldavo.loop.R;
import com.raldavo.survey.QuestionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Type 7. The tablet's arrange list: rows are dragged into a new order or removed; OK reports the
 * original indices of the remaining questions in their new order.
 */
public class ArrangeDialogFragment extends BaseDialog implements DialogInterface.OnClickListener {

    /**
     * Filled only by newInstance and never put into the fragment's arguments.
     */
    List items = new ArrayList();
    LayoutInflater inflater;

    @Override
    public int getType() {
        return 7;
    }

    public static ArrangeDialogFragment newInstance(ArrayList questions, DialogCallback callback) {
        ArrangeDialogFragment dialog = new ArrangeDialogFragment();
        // Example: questions A, B, C become (A,0), (B,1), (C,2). If C is dragged to the top and B
        // removed, OK reports [2, 0].
        for (int i = 0; i < questions.size(); i++) {
            dialog.items.add(new ArrangeItem(dialog, ((QuestionItem) questions.get(i)).label, i));
        }
        dialog.setListener(callback);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.dialog_tablet_arrange, null);
        DragSortListView listView = (DragSortListView) contentView.findViewById(R.id.arrange_list);
        ArrangeAdapter adapter = new ArrangeAdapter(this);
        listView.setAdapter(adapter);
        listView.setDropListener(new ArrangeDropListener(adapter));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NormailDialogTheme);
        builder.setView(contentView);
        builder.setPositiveButton(R.string.button_ok, this);
        builder.setNegativeButton(R.string.button_cancel, this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without a callback, neither button reports anything, though AlertDialog still closes the
        // dialog.
        if (listener == null) {
            return;
        }
        // Every button other than the positive one, including the negative one, reports a cancel.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ArrayList order = new ArrayList();
            for (Object item : items) {
                order.add(((ArrangeItem) item).index);
            }
            listener.onResult(order);
        } else {
            listener.onCancelled();
        }
    }
}

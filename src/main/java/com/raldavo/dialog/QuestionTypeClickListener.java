/*
 * Dismisses the question type dialog, then hands the tapped row's ParseObject from the adapter to
 * the callback's onResult, if a callback is set.
 */
package com.raldavo.dialog;

import android.view.View;
import android.widget.AdapterView;

class QuestionTypeClickListener implements AdapterView.OnItemClickListener {


    final QuestionTypeDialog dialog;

    QuestionTypeClickListener(QuestionTypeDialog questionTypeDialog) {
        dialog = questionTypeDialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        dialog.dismiss();

        if (dialog.listener != null) {
            dialog.listener.onResult(dialog.adapter.getItem(position));
        }
    }
}

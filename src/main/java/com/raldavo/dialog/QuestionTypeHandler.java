package com.raldavo.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

/**
 * Applies loaded results to the views of the dialog that owns this handler.
 */
class QuestionTypeHandler extends Handler {
    final QuestionTypeDialog dialog;

    QuestionTypeHandler(QuestionTypeDialog questionTypeDialog) {
        this.dialog = questionTypeDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what){
            // what 0 means results were loaded: the list replaces the adapter contents and the
            // loading view is swapped for the list.
            case 0:{
                ArrayList items = (ArrayList)msg.obj;
                dialog.adapter.setItems(items);
                dialog.adapter.notifyDataSetChanged();
            } // falls through
            // what 1 means the query failed: the loading view is swapped for the list as it is.
            case 1:{
                dialog.loadingView.setVisibility(View.GONE);
                dialog.listView.setVisibility(View.VISIBLE);
            }break;
        }
    }
}

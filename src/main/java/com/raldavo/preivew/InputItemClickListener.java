/*
 * On click, tells the input item's itemSelectListener that the item is complete; that listener
 * must be non-null.
 */
package com.raldavo.preivew;

import android.view.View;

class InputItemClickListener implements View.OnClickListener {
    final PreviewSurveyContextInputItem item;

    InputItemClickListener(PreviewSurveyContextInputItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v){
        item.itemSelectListener.onComplete();
    }
}

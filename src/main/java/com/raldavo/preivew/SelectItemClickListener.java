/*
 * On click, tells the select item's itemSelectListener that the item is complete; that listener
 * must be non-null by then.
 */
package com.raldavo.preivew;

import android.view.View;

class SelectItemClickListener implements View.OnClickListener {
    final PreviewSurveyContextSelectItem item;

    SelectItemClickListener(PreviewSurveyContextSelectItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v){
        item.itemSelectListener.onComplete();
    }
}

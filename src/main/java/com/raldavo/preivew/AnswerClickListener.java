/*
 * Passes the clicked view's Integer tag to the layout's selectAnswer; a null or non-Integer tag
 * would throw.
 */
package com.raldavo.preivew;

import android.view.View;

class AnswerClickListener implements View.OnClickListener {
    final PreviewSurveyAnswerSelectLayout layout;

    AnswerClickListener(PreviewSurveyAnswerSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v){
        layout.selectAnswer((Integer)v.getTag());
    }
}

/*
 * Handles a pick in the detail layout's menu. The menu is closed first; then row 0 deletes, row 1
 * edits and row 2 duplicates the layout's survey through its detail listener.
 */
package com.raldavo.survey;

import android.view.View;
import android.widget.AdapterView;

class SurveyDetailItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {

    final RaldaVoDetailLayout layout;

    SurveyDetailItemClickListener(RaldaVoDetailLayout raldaVoDetailLayout) {
        layout = raldaVoDetailLayout;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int i, long l) {
        layout.dialogManager.dismissMenu();
        // Without a listener, or for any other row, the menu just closes.
        if (layout.detailListener != null) {
            switch (i) {
            case 0:
                layout.detailListener.onDeleteSurvey(layout.survey);
                return;
            case 1:
                layout.detailListener.onEditSurvey(layout.survey);
                return;
            case 2:
                layout.detailListener.onDuplicateSurvey(layout.survey);
                break;
            }
        }
    }
}

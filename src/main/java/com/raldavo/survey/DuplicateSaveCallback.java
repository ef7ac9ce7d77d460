/*
 * Finishes the save of a duplicated survey. The loading dialog closes either way. On success the
 * list is marked for reload and the pending copy becomes the selected survey shown in the detail
 * view; on failure the Parse error code is put into the unknown-error message.
 */
package com.raldavo.survey;

import com.raldavo.loop.R;
import com.parse.ParseException;
import com.parse.SaveCallback;

class DuplicateSaveCallback
    implements SaveCallback {

    final SurveyFragment owner;

    DuplicateSaveCallback(SurveyFragment surveyFragment) {
        owner = surveyFragment;
    }

    @Override
    public void done(ParseException e) {
        owner.dialogs.dismissLoading();
        if (e == null) {
            owner.markLoading();
            owner.selectedSurvey = owner.pendingSurvey;
            owner.pendingSurvey = null;
            owner.surveyDetail.setData(owner.selectedSurvey);
        } else {
            String message = String.format(owner.getString(R.string.error_unknown), new Object[] {e.getCode()});
            owner.dialogs.showMessage(owner.getString(R.string.error_title), message, "Error_Info", null);
        }
    }
}

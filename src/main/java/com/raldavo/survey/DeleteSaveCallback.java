package com.raldavo.survey;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * After the deletion flag is saved, it reloads the list, closes the loading dialog and goes back
 * to the list; on a save error it closes the loading dialog and shows the error.
 */
class DeleteSaveCallback
    implements SaveCallback
{

    final DeleteSurveyCallback owner;

    DeleteSaveCallback(DeleteSurveyCallback callback)
    {
        super();
        owner = callback;
    }

    @Override
    public void done(ParseException e)
    {
        if (e == null)
        {
            owner.owner.markLoading();
            owner.owner.dialogs.dismissLoading();
            owner.owner.showPage(2, true);
        } else
        {
            owner.showError(e);
        }
    }
}

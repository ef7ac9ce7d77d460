package com.raldavo.survey;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * After the deletion flag is saved, it reloads the list, closes the loading dialog and goes back
 * to the list.
 */
class DeleteSaveCallback
    implements SaveCallback
{

    final DeleteSurveyCallback owner;

    DeleteSaveCallback(DeleteSurveyCallback deletesurveycallback)
    {
        super();
        owner = deletesurveycallback;
    }

    @Override
    public void done(ParseException parseexception)
    {
        // On a save error the loading dialog is left open.
        if (parseexception == null)
        {
            owner.owner.markLoading();
            owner.owner.dialogs.dismissLoading();
            owner.owner.showPage(2, true);
        }
    }
}

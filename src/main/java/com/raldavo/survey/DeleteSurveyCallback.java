/*
 * Deletes a survey in two steps once the user confirms. As the confirm dialog's callback, onResult
 * shows a loading dialog and fetches the survey by id, with this object as the fetch callback.
 * done then sets the deleted flag on the fetched copy and saves it in the background, leaving
 * DeleteSaveCallback to finish, while a fetch error goes to showError.
 */
package com.raldavo.survey;

import com.raldavo.dialog.DialogCallback;
import com.raldavo.dialog.DialogManager;
import com.raldavo.loop.R;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class DeleteSurveyCallback
    implements GetCallback<ParseObject>, DialogCallback
{

    final SurveyFragment owner;
    private final ParseObject survey;

    public DeleteSurveyCallback(SurveyFragment fragment, ParseObject survey)
    {
        super();
        owner = fragment;
        this.survey = survey;
    }

    /**
     * Cancelling the confirm does nothing, as no loading dialog is open yet.
     */
    @Override
    public void onCancelled()
    {
    }

    @Override
    public void done(ParseObject fetched, ParseException e)
    {
        if (e == null)
        {
            fetched.put("deleted", Boolean.valueOf(true));
            fetched.saveInBackground(new DeleteSaveCallback(this));
        } else
        {
            showError(e);
        }
    }

    /** Closes the loading dialog and shows why the delete failed. */
    void showError(ParseException e)
    {
        owner.dialogs.dismissLoading();
        owner.dialogs.showMessage(owner.getString(R.string.error_title), DialogManager.errorMessage(e), "Error_Info", null);
    }

    @Override
    public void onResult(Object obj)
    {
        owner.dialogs.showLoadingMessage("", "Loading");
        SurveyManager.fetchSurvey(survey.getObjectId(), this);
    }
}

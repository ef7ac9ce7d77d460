package com.raldavo.survey;

import com.raldavo.dialog.DialogCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * After the user confirms, it fetches the survey again, marks it "deleted" and saves it; it does
 * not remove the object.
 */
class DeleteSurveyCallback
    implements GetCallback<ParseObject>, DialogCallback
{

    final SurveyFragment owner;
    private final ParseObject survey;

    public DeleteSurveyCallback(SurveyFragment surveyfragment, ParseObject survey)
    {
        super();
        owner = surveyfragment;
        this.survey = survey;
    }

    @Override
    public void onCancelled()
    {
    }

    @Override
    public void done(ParseObject fetched, ParseException parseexception)
    {
        // On a fetch error nothing happens and the loading dialog stays open.
        if (parseexception == null)
        {
            fetched.put("deleted", Boolean.valueOf(true));
            fetched.saveInBackground(new DeleteSaveCallback(this));
        }
    }

    @Override
    public void onResult(Object obj)
    {
        owner.dialogs.showLoadingMessage("", "Loading");
        // The fetch uses the id so the flag is set on a fresh copy.
        SurveyManager.fetchSurvey(survey.getObjectId(), this);
    }
}

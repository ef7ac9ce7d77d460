package com.raldavo.survey;

import com.raldavo.dialog.DialogCallback;
import com.raldavo.loop.R;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Saves a copy of the survey under the name the user entered, with its questions and theme.
 */
class DuplicateConfirmCallback
    implements DialogCallback
{

    final SurveyFragment owner;
    private final ParseObject survey;

    public DuplicateConfirmCallback(SurveyFragment fragment, ParseObject survey)
    {
        owner = fragment;
        this.survey = survey;
    }

    @Override
    public void onCancelled()
    {
        // The input dialog may have opened the keyboard, so it is hidden on both outcomes.
        owner.hideKeyboard();
    }

    @Override
    public void onResult(Object obj)
    {
        owner.hideKeyboard();
        String title = (String)obj;
        ArrayList questionItems = new ArrayList();
        ArrayList questions = (ArrayList)survey.get("questions");
        // Each question is turned into a QuestionItem so the copy gets new question objects.
        for (int i = 0; i < questions.size(); i++) {
            questionItems.add(QuestionItem.fromQuestion((ParseObject)questions.get(i)));
        }

        HashMap theme = 
            (HashMap)survey.getMap("theme");
        // The object returned here is what DuplicateSaveCallback selects on success.
        owner.pendingSurvey = SurveyManager.saveSurvey(title, null, questionItems, theme, owner.saveCallback);
        // A copy that fails the survey's checks, such as one of a question with no type, is not saved.
        if (owner.pendingSurvey != null) {
            owner.dialogs.showLoadingMessage("", "Loading");
        } else {
            owner.dialogs.showMessage(owner.getString(R.string.error_title), owner.getString(R.string.survey_validation_error), "Error", null);
        }
    }
}

/*
 * Actions the survey detail view asks its host to carry out, such as opening screens, changing
 * pages, and deleting, duplicating or exporting a survey; SurveyActionHandler implements them for
 * SurveyFragment.
 */
package com.raldavo.survey;

import android.content.Intent;

import com.parse.ParseObject;

public interface SurveyActionListener
{

    public abstract void onUpgradeRequested();

    public abstract void onIntentResult(Intent intent);

    public abstract void onEditSurvey(ParseObject survey);

    public abstract void onResponsesRequested(String key, String label, ParseObject survey);

    public abstract void onIntentForResultRequested(Intent intent);

    public abstract void onDeleteSurvey(ParseObject survey);

    public abstract void onDuplicateSurvey(ParseObject survey);

    public abstract void onExportSurvey(ParseObject survey);
}

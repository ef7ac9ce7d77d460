/*
 * Carries out the survey detail view's requests for SurveyFragment. Navigation inside the fragment
 * stores the needed values on it and then calls showPage. Other actions start activities, some of
 * them sliding up from the bottom. Delete and duplicate first open a dialog whose callback object
 * does the work.
 */
package com.raldavo.survey;

import android.content.Intent;

import com.raldavo.loop.AppUtils;
import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.parse.ParseObject;

class SurveyActionHandler
    implements SurveyActionListener {

    final SurveyFragment owner;

    SurveyActionHandler(SurveyFragment surveyFragment) {
        owner = surveyFragment;
    }

    @Override
    public void onUpgradeRequested() {
        Intent intent = new Intent(owner.getActivity(), com.raldavo.loop.UpgradeAccountActivity.class);
        owner.startActivity(intent);
        AppUtils.animateBottomUp(owner.getActivity());
    }

    @Override
    public void onIntentResult(Intent intent) {
        // A null result intent is ignored.
        if (intent != null) {
            owner.startActivity(intent);
        }
    }

    @Override
    public void onEditSurvey(ParseObject survey) {
        Intent intent = new Intent(owner.getActivity(), com.raldavo.survey.TemplateActivity.class);
        // The survey goes to TemplateActivity through its static field, with the edit extra set.
        TemplateActivity.editSurvey = survey;
        intent.putExtra("edit", true);
        // Launched from the hosting activity with request code 0; SurveyFragment.onActivityResult
        // treats code 0 as a reason to reload the list.
        owner.getActivity().startActivityForResult(intent, 0);
        AppUtils.animateBottomUp(owner.getActivity());
    }

    @Override
    public void onResponsesRequested(String key, String label, ParseObject survey) {
        owner.reportKey = key;
        owner.reportValue = label;
        owner.responseSurvey = survey;
        // showPage(4) loads reportKey and responseSurvey into the report detail, so both must be
        // set before it runs.
        owner.showPage(4, true);
    }

    @Override
    public void onIntentForResultRequested(Intent intent) {
        // Request code 2: the fragment's onActivityResult adds the returned count extra to the
        // detail's submissions.
        owner.startActivityForResult(intent, 2);
    }

    @Override
    public void onDeleteSurvey(ParseObject survey) {
        // DeleteSurveyCallback runs the deletion only when OK is chosen.
        owner.dialogs.showConfirm(
            LoopApplication.getInstance().getString(R.string.survey_delete),
            LoopApplication.getInstance().getString(R.string.survey_delete_confirmation),
            LoopApplication.getInstance().getString(R.string.button_cancel),
            LoopApplication.getInstance().getString(R.string.button_ok), "", 
            new DeleteSurveyCallback(owner, survey)
        );
    }

    @Override
    public void onDuplicateSurvey(ParseObject survey) {
        // The input is prefilled with the copy title built from the survey's title;
        // DuplicateConfirmCallback receives the text entered.
        owner.dialogs.showInput("", owner.getString(R.string.survey_duplicate_title),
            String.format(LoopApplication.getInstance().getString(R.string.survey_duplicate_title_copy), new Object[] {survey.getString("title")}),
            owner.getString(R.string.button_cancel), owner.getString(R.string.button_ok), "Duplicate",
            new DuplicateConfirmCallback(owner, survey)
        );
    }

    @Override
    public void onExportSurvey(ParseObject survey) {
        Intent intent = new Intent(owner.getActivity(), com.raldavo.report.ExportSurveyActivity.class);
        // Only the survey's id is passed to the export screen.
        intent.putExtra("surveyid", survey.getObjectId());
        owner.startActivity(intent);
        AppUtils.animateBottomUp(owner.getActivity());
    }
}

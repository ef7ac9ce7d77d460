/*
 * Routes clicks on the survey detail screen's buttons by view id to the layout's detail listener
 * or dialog manager, reading the current survey, its id and its title from the layout. Clicks on
 * any other id do nothing.
 */
package com.raldavo.survey;

import android.content.Intent;
import android.view.View;

import com.raldavo.loop.AppUtils;
import com.raldavo.loop.R;
import com.raldavo.preivew.PreviewSurveyActivity;

/*
//------------------------------------------------------------------------------
//
//  SurveyDetailClickListener
//
//  Inner class used to handle click events
//
//------------------------------------------------------------------------------
*/
class SurveyDetailClickListener implements View.OnClickListener
{
	final RaldaVoDetailLayout layout;

	SurveyDetailClickListener(RaldaVoDetailLayout ld)
	{
		super();

		layout = ld;
	}

	// --------------------------------------------------------------------------
	//
	//  Overriden API : OnClickListener
	//
	// --------------------------------------------------------------------------

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.detail_run_on_device:
			{
				// The survey goes to the preview through a static field, not the intent, and must
				// be set before the preview activity starts.
				PreviewSurveyActivity.savedSurvey = layout.survey;

				Intent the_intent = new Intent(layout.getContext(), PreviewSurveyActivity.class);
				the_intent.putExtra("EXTRA_CAN_SUBMIT", true);

				layout.detailListener.onIntentForResultRequested(the_intent);
			}
			break;
			case R.id.detail_surveyed:
				layout.detailListener.onResponsesRequested( layout.surveyId, layout.title, layout.survey );
				break;
			case R.id.detail_configure:
				layout.dialogManager.showMenu(AppUtils.getColoredItems(R.array.menu_configure), layout.itemClickListener, "");
				break;
			case R.id.detail_share:
				// The share text is the survey's URL, built from its object id.
				String message = SurveyManager.getSurveyUrl(layout.survey.getObjectId());
				layout.dialogManager.showShareDialog(message, layout.dialogListener, "Share");
				break;
			case R.id.export:
				layout.detailListener.onExportSurvey(layout.survey);
				break;
			case R.id.detail_upgrade:
				layout.detailListener.onUpgradeRequested();
				break;
		}
	}
}

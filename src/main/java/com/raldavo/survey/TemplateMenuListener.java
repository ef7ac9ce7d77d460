/*
 * Handles the template detail screen's menus. Add, duplicate and insert each check the question
 * cap first. resultMode and resultIndex are set before checkCapReached and are reset to -1 only
 * when it returns false, so a blocked request stays recorded (0 for add, 1 for duplicate, plus its
 * index). The remaining actions cover preview, rearranging, removal, theme and type changes.
 */
package com.raldavo.survey;

import android.content.Intent;
import android.view.View;

import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.raldavo.preivew.PreviewSurveyActivity;
import com.parse.ParseObject;

class TemplateMenuListener implements TemplateDetailCallback {
	final TemplateActivity activity;

	TemplateMenuListener(TemplateActivity templateActivity) {
		activity = templateActivity;
	}

	@Override
	public void	 onMenuClicked(View v) {
		ParseObject item;
		switch (v.getId()) {
			case R.id.menu_add:

				activity.resultMode = 0;
				activity.resultIndex = -1;
				if (!activity.checkCapReached()) {
					activity.resultMode = -1;
					activity.resultIndex = -1;
					activity.startPick(v, -1, null);
				}
				break;
			case R.id.menu_preview:
				item = null;
				// A survey being edited is passed to buildSurvey; a new survey passes null.
				if (activity.editing) {
					item = activity.survey;
				}
				// The preview reads the built survey from a static field, so it is set before the
				// activity starts; submitting is turned off through the extra.
				PreviewSurveyActivity.savedSurvey = SurveyManager.buildSurvey(activity.survey.getString("title"), item, activity.detailFragment.getQuestions(), activity.themeMap);
				Intent i = new Intent(activity.getApplicationContext(), PreviewSurveyActivity.class);
				i.putExtra("EXTRA_CAN_SUBMIT", false);
				activity.startActivity(i);
				break;
			case R.id.menu_arrange:
				// Phones use the in-screen arrange fragment, while tablets show the arrange dialog
				// with the same question list.
				if (!LoopApplication.isTablet) {
					activity.arrangeFragment.setItems(activity.detailFragment.getQuestions());
					activity.arrangeFragment.setShown(true);
					activity.arrangeFragment.setActive(true);
				} else {
					activity.dialogManager.showArrangeDialog(activity.detailFragment.getQuestions(), "", activity.dialogClickListener);
				}
				break;
			case R.id.menu_theme:
				TemplateActivity.setMode(activity, 5, true);
				break;
			default:
				break;
		}
	}
	@Override
	public void onLoadingFinished() {
		// The label takes the current question count and SurveyManager.questionLimit, in that
		// order.
		String title = String.format(activity.getString(R.string.survey_cap_reached_label), activity.detailFragment.getQuestionCount(), SurveyManager.questionLimit);
		activity.titleBar.setTitleText(title);
	}

	@Override
	public void onMenuItemSelected(int parentId, int menuId) {
		String title;
		switch (parentId) {
			// parentId 0 removes, 2 duplicates and 1 inserts, each at position menuId.
			case 0:
				activity.detailFragment.removeQuestion(menuId);
				title = TemplateActivity.capLabel(activity, activity.detailFragment.getQuestionCount());
				activity.titleBar.setTitleText(title);
				break;
			case 2:
				activity.resultMode = 1;
				activity.resultIndex = menuId;
				if (!activity.checkCapReached()) {
					activity.resultMode = -1;
					activity.resultIndex = -1;
					activity.detailFragment.duplicateQuestion(menuId);
					title = TemplateActivity.capLabel(activity, activity.detailFragment.getQuestionCount());
					activity.titleBar.setTitleText(title);
				}
				break;
			case 1:
				activity.resultMode = 0;
				activity.resultIndex = menuId;
				if (!activity.checkCapReached()) {
					activity.resultMode = -1;
					activity.resultIndex = -1;
					// The insert picker is anchored at the add button, the same as the add menu.
					activity.startPick(activity.findViewById(R.id.menu_add), menuId, null);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onTypeClicked(View v) {
		// The tapped view's tag holds the QuestionItem to retype; the add path passes null here
		// instead.
		activity.startPick(v, -1, (QuestionItem) v.getTag());
	}

}

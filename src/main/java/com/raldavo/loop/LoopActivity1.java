package com.raldavo.loop;

import android.os.Bundle;
import android.view.View;

import com.raldavo.survey.SurveyFragment;

/**
 * The main screen with a menu bar of the same tabs, numbered as MenuClickListener does: 0 Stream,
 * 1 Reports, 2 Surveys, 3 Settings. Its survey list goes to LoopActivity1SurveyHandler.
 */
public class LoopActivity1 extends LoopActivity {

    private static final int[] MENU_IDS = {R.id.loop_menu_response, R.id.loop_menu_report,
            R.id.loop_menu_question, R.id.loop_menu_setting};

    SurveyFragment questionFragment;
    ActivityMarker binding = new LoopActivity1Binding(this);

    {
        // Runs after LoopActivity's field initializers but before onCreate, so the loadSurveys
        // call made in onCreate already reports to this handler.
        handler = new LoopActivity1SurveyHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionFragment = surveyFragment;
        View.OnClickListener menuListener = new MenuClickListener(this);
        for (int id : MENU_IDS) {
            // These listeners replace the ones super.onCreate set on the same views, so clicks on
            // them go through MenuClickListener.
            findViewById(id).setOnClickListener(menuListener);
        }
    }

    @Override
    void showTab(int index) {
        if (index == 3) {
            // Index 3 is not a tab. It opens Settings just as a click on that view would.
            onClick(findViewById(R.id.loop_menu_setting));
        } else {
            // LoopActivity numbers its tabs 0 Stream, 1 Surveys, 2 Reports.
            super.showTab(new int[] {0, 2, 1}[index]);
        }
    }
}

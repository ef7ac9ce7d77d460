/*
 * Maps menu item clicks to LoopActivity1 tab indexes: response 0, report 1, question 2, setting 3.
 */
package com.raldavo.loop;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final LoopActivity1 activity;

    MenuClickListener(LoopActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other view id are ignored.
        switch (view.getId()) {
            case R.id.loop_menu_question:
                activity.showTab(2);
                break;

            case R.id.loop_menu_report:
                activity.showTab(1);
                break;

            case R.id.loop_menu_response:
                activity.showTab(0);
                break;

            case R.id.loop_menu_setting:
                activity.showTab(3);
                break;
        }
    }
}

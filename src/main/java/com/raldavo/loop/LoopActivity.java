package com.raldavo.loop;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.parse.ParsePushBroadcastReceiver;
import com.raldavo.dialog.DialogManager;
import com.raldavo.report.LoopReportFragment;
import com.raldavo.settings.LoopSettingsFg;
import com.raldavo.stream.StreamFragment;
import com.raldavo.survey.SurveyFragment;
import com.raldavo.survey.SurveyManager;

import java.util.List;

/**
 * The main screen: a tab bar of TabItem views over the content; each tab's fragment is shown
 * through its LoopTabListener. The Stream tab's badge shows the unread count BadgeCountReceiver keeps.
 */
public class LoopActivity extends FragmentActivity implements View.OnClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The position in this array is the tab index used by showTab, tabs and tabListeners: 0
     * Stream, 1 Surveys, 2 Reports.
     */
    private static final int[] TAB_IDS = {R.id.loop_menu_response, R.id.loop_menu_question,
            R.id.loop_menu_report};

    BaseFragment selectedFragment;
    SharedPreferences prefs;
    boolean resumed;
    List items;
    /**
     * A subclass may replace this in its instance initializer, which runs before onCreate.
     */
    Handler handler = new LoopActivitySurveyHandler(this);
    SurveyFragment surveyFragment;
    LoopReportFragment reportFragment;

    private final ActionBar.TabListener[] tabListeners = new ActionBar.TabListener[TAB_IDS.length];
    private final ActionBar.Tab[] tabs = new ActionBar.Tab[TAB_IDS.length];
    /**
     * -1 until the first showTab, so nothing is deselected on that call and the Stream reload is
     * skipped.
     */
    private int selectedTab = -1;
    private final BroadcastReceiver badgeReceiver = new BadgeCountReceiver(this);
    private final BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments are made anew, so none is restored from a saved state.
        super.onCreate(null);
        setContentView(R.layout.loop_main);
        prefs = getSharedPreferences("MakeSurvey", MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = new ActionBar.Tab(i);
            findViewById(TAB_IDS[i]).setOnClickListener(this);
        }
        DialogManager dialogManager = new DialogManager(getSupportFragmentManager());
        StateChangeListener stateListener = new LoopStateForwarder(this);
        tabListeners[0] = new LoopTabListener(this, "stream", StreamFragment.newInstance(dialogManager, this));
        // surveyFragment and reportFragment are kept so that onActivityResult and subclasses can
        // reach them.
        tabListeners[1] = new LoopTabListener(this, "survey", surveyFragment = SurveyFragment.newInstance(stateListener, this, dialogManager));
        tabListeners[2] = new LoopTabListener(this, "report", reportFragment = LoopReportFragment.newInstance(stateListener, this));
        findViewById(R.id.loop_menu_setting).setOnClickListener(this);
        showTab(0);
        // Registered once a tab is selected: both receivers act on the selected tab.
        registerReceiver(badgeReceiver, new IntentFilter(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE));
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        loadSurveys(false);
    }

    /**
     * Loads the account's surveys for the Surveys and Reports tabs: from the cache, then the
     * network, or (isLive) from the network only. The handler hands the list on.
     */
    void loadSurveys(boolean isLive) {
        SurveyManager.querySurveys(isLive).findInBackground(new SurveyListCallback(this));
    }

    @Override
    protected void onDestroy() {
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        // Both receivers are registered only in onCreate, so each is unregistered once, here.
        unregisterReceiver(badgeReceiver);
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // A click on a tab view also reaches the settings check below, but the ids differ, so only
        // one branch acts.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
        // Settings is an activity of its own, opened over the tabs.
        if (v.getId() == R.id.loop_menu_setting) {
            startActivity(new Intent(this, LoopSettingsFg.class));
            AppUtils.animateBottomUp(this);
        }
    }

    /**
     * Selects a tab: the old tab's fragment is detached and the new one added or attached in one
     * transaction; selecting the current tab again reselects it.
     */
    void showTab(int index) {
        if (tabListeners[index] == null) {
            return;
        }
        // The Stream tab, once loaded, reloads when it is selected with unread responses.
        boolean reload = index == 0 && selectedTab >= 0 && prefs.getInt("badge_number", 0) > 0;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (index == selectedTab) {
            tabListeners[index].onTabReselected(tabs[index], transaction);
        } else {
            if (selectedTab >= 0) {
                // Order matters: deactivate goes to selectedFragment before the listeners switch
                // tabs, and activate goes to it after onTabSelected.
                selectedFragment.onDeactivateFragment();
                tabListeners[selectedTab].onTabUnselected(tabs[selectedTab], transaction);
            }
            tabListeners[index].onTabSelected(tabs[index], transaction);
            selectedTab = index;
            selectedFragment.onActivateFragment();
        }
        // One commit covers the detach, the add or attach, and the reselect.
        transaction.commit();
        if (index == 0) {
            // Clearing the count updates the badge view through onSharedPreferenceChanged.
            prefs.edit().putInt("badge_number", 0).apply();
        }
        if (reload) {
            selectedFragment.refresh();
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Marks only the selected tab's view. This still holds when index equals selectedTab.
            findViewById(TAB_IDS[i]).setSelected(i == selectedTab);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if ("badge_number".equals(key)) {
            int unread = preferences.getInt(key, 0);
            TextView badge = (TextView) findViewById(R.id.tab_badge);
            badge.setText(String.valueOf(unread));
            // The count is shown as it is stored, and a count of 0 or less hides the badge.
            badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed is true only between onResume and onPause.
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * The survey editor opened to edit is started from the activity (request 0), so its return
     * reaches the Surveys tab from here; results of requests its fragments made go to them directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            surveyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The selected fragment gets the key first, and a true result from it skips the activity's
        // own handling.
        if (selectedFragment != null && selectedFragment.onKeyReleased(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Height in pixels of the area the tab fragments fill.
     */
    public int getContentHeight() {
        // This is 0 before the first layout pass.
        return findViewById(R.id.main_content).getHeight();
    }

    /**
     * Returns a new Rect on each call. A drawing rect is in the content view's own coordinates, so
     * it is offset by that view's scroll.
     */
    public Rect newBounds() {
        Rect bounds = new Rect();
        findViewById(R.id.main_content).getDrawingRect(bounds);
        return bounds;
    }
}

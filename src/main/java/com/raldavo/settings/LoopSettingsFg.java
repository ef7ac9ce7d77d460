/*
 * Settings screen that binds the account, business and email alert sections to a business record
 * fetched from the server. initViews wires the views and starts a user query. The query's callback
 * posts to the handler, which calls loadBusiness to fill the fields and attach watchers. Edits
 * then flow back into businessObject through the listeners and the handler, and saveBusiness
 * queues them. onResume and onPause start and cancel a delayed refresh of the upgrade label.
 */
package com.raldavo.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.raldavo.dialog.DialogCallback;
import com.raldavo.dialog.DialogManager;
import com.raldavo.loop.AppUtils;
import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.raldavo.widget.LoopTitleBar;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

public class LoopSettingsFg extends FragmentActivity {
    DialogManager dialogHelper;
    ParseUser accountInfo = null;
    private List alertEmails;
    SettingBusinessInfoLayout businessInfoLayout;
    /**
     * The business record shared with the handler and listeners. It stays null until loadBusiness
     * gets a non-null business, and saveBusiness needs it to be set.
     */
    ParseObject businessObject;

    private boolean useEmailAlert = false;
    private SettingEmailAlertsLayout emailAlertsLayout;
    Handler handler = new LoopSettingsHandler(this);
    private View.OnClickListener feedbackClickListener = new FeedbackClickListener(this);
    private View.OnClickListener suggestEmailListener = new SuggestEmailClickListener(this);
    private View.OnClickListener upgradeClickListener = new UpgradeClickListener(this);
    private TextWatcher businessWatcher = new BusinessNameWatcher(this);
    private TextWatcher twitterWatcher = new TwitterHandleWatcher(this);
    private View.OnClickListener signOutClickListener = new SignOutClickListener(this);
    DialogCallback signOutListener = new SignOutConfirmListener(this);
    private AlertEmailListener alertEmailListener = new AlertEmailsListener(this);
    private LoopTitleBar titleBar;
    private TextView upgradeTextView;

    private void initViews() {
        setContentView(R.layout.settings_fg);
        titleBar = (LoopTitleBar) findViewById(R.id.title);
        titleBar.showTitleWithText(0, getString(R.string.settings_title), true, getString(R.string.button_done),
                new BackClickListener(this), true, getString(R.string.sign_out_button),
                signOutClickListener);
        // Requires a signed-in user, because the result is used on the next lines.
        accountInfo = ParseUser.getCurrentUser();
        businessInfoLayout = (SettingBusinessInfoLayout) findViewById(R.id.settings_account_block);
        businessInfoLayout.setEmailText(accountInfo.getEmail());
        if (businessObject != null) {
            loadBusiness(businessObject);
        }
        // The result arrives later through the handler, after the remaining views below are bound.
        fetchBusiness();
        try {
            // Reads the installed version name of this package; if the lookup fails, it is only
            // logged.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            ((TextView) findViewById(R.id.settings_version)).setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findViewById(R.id.settings_suggest_our_survey).setOnClickListener(feedbackClickListener);
        findViewById(R.id.settings_suggest_email).setOnClickListener(suggestEmailListener);
        upgradeTextView = (TextView) findViewById(R.id.settings_upgrad);
        upgradeTextView.setOnClickListener(upgradeClickListener);
        emailAlertsLayout = (SettingEmailAlertsLayout) findViewById(R.id.settings_email_alerts_layout);
        emailAlertsLayout.setAlertEmailListener(alertEmailListener);
    }

    /**
     * Fills the business and Twitter fields first and attaches the watchers afterwards, so the
     * watchers added by this call do not report the loaded text. A null business is ignored.
     */
    void loadBusiness(ParseObject business) {
        if (business != null) {
            businessObject = business;
            alertEmails = businessObject.getList("alertEmails");
            useEmailAlert = businessObject.getBoolean("useEmailAlert");
            businessInfoLayout.setData(businessObject);
            businessInfoLayout.addBusinessWatcher(businessWatcher);
            businessInfoLayout.addTwitterWatcher(twitterWatcher);
            Log.i("Test", "mBusinessObject = " + businessObject);
            Log.i("Test", "mAlertEmails = " + alertEmails);
            // setAlerts suppresses notifications while it rebuilds the rows, so loading does not
            // save.
            emailAlertsLayout.setAlerts(useEmailAlert, alertEmails);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        dialogHelper = new DialogManager(getSupportFragmentManager());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back key closes the screen unless a dialog consumed it
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Both paths report the Back key as handled, so the default Back handling never runs
            // here.
            if (!dialogHelper.canDismiss()) {
                finish();
                AppUtils.animateBottomDown(this);
            }
        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    /**
     * Reads the static premium flag. It runs on resume and again two seconds later through message
     * 4, after onResume has called refreshUserLevel.
     */
    final void updateUpgradeText() {
        if (upgradeTextView != null) {
            // Premium accounts see their account type with the link disabled; others get the
            // enabled upgrade link.
            if (AppUtils.isPremium) {
                upgradeTextView.setText(String.format(LoopApplication.getInstance().getString(R.string.account_type),
                        LoopApplication.getInstance().getString(R.string.account_type_pro)));
                upgradeTextView.setEnabled(false);
                return;
            }
            upgradeTextView.setText(R.string.account_upgrade);
            upgradeTextView.setEnabled(true);
        }
    }

    final void saveBusiness() {
        // saveEventually queues the save and retries it when the network is available, so callers
        // do not wait.
        businessObject.saveEventually();
    }

    private void fetchBusiness() {
        buildBusinessQuery().findInBackground(new BusinessFetchCallback(this));
    }

    private ParseQuery buildBusinessQuery() {
        ParseQuery query = ParseUser.getQuery();
        // With CACHE_THEN_NETWORK the callback can run twice, first with cached data and then with
        // server data, and each run reloads the fields.
        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
        query.include("business");
        // Matches only the current user. include("business") fetches the business pointer along
        // with the user, so the handler can read it directly.
        query.whereEqualTo("objectId", ParseUser.getCurrentUser().getObjectId());
        return query;
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(4);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.refreshUserLevel();
        handler.sendEmptyMessageDelayed(4, 2000);
        updateUpgradeText();
    }
}

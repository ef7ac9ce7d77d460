/*
 * Exercises the settings screen LoopSettingsFg end to end against the backend the Backend helper
 * reaches. openSettings() creates a fresh account and business, signs in with Parse, opens
 * LoopActivity and follows the intent its settings item starts, so the screen is reached as a user
 * reaches it. Edits are checked on the backend after settle() moves the main looper on two
 * seconds, and Backend.await polls, since saves are delayed and asynchronous. The premium flag and
 * Parse test state are static and are reset after each test.
 */
package com.raldavo.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.parse.ParseInstallation;
import com.parse.ParseTestSupport;
import com.parse.ParseUser;
import com.raldavo.Backend;
import com.raldavo.account.AccountActivity;
import com.raldavo.loop.AppUtils;
import com.raldavo.loop.FeedbackSurveyActivity;
import com.raldavo.loop.LoopActivity;
import com.raldavo.loop.R;
import com.raldavo.loop.UpgradeAccountActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings jobs, each from the main screen's settings item, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Set by openSettings(); the first test compares it with the shown e-mail.
     */
    private String email;
    /**
     * Set by openSettings(); tests write the user's level through it.
     */
    private String userId;
    /**
     * Read from the user's business pointer in openSettings(); business() and the sign-out channel
     * name use it.
     */
    private String businessId;

    @After
    public void reset() {
        AppUtils.isPremium = false;
        ParseTestSupport.reset();
    }

    /** A new account (its business with these fields) signs in and opens Settings from the main screen. */
    private ActivityController<LoopSettingsFg> openSettings(JSONObject business) throws Exception {
        // A unique address per test keeps the new account from clashing with accounts made
        // earlier.
        email = Backend.uniqueEmail();
        userId = Backend.createAccount(email, "Settings Shop");
        businessId = Backend.call("GET", "users/" + userId, null).getJSONObject("business").getString("objectId");
        // The business fields are written before sign-in, so the screen shows them when it loads.
        Backend.call("PUT", "classes/Business/" + businessId, business);
        ParseUser.logIn(email, Backend.PASSWORD);
        LoopActivity main = Robolectric.buildActivity(LoopActivity.class).setup().get();
        main.findViewById(R.id.loop_menu_setting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Settings is reached only through the intent the main screen starts; building from that
        // intent keeps its extras.
        assertEquals(LoopSettingsFg.class.getName(), next.getComponent().getClassName());
        ActivityController<LoopSettingsFg> settings = Robolectric.buildActivity(LoopSettingsFg.class, next).setup();
        // The business name loads asynchronously; waiting for it ensures the screen has its data
        // before edits begin.
        Backend.await("the business", () -> "Settings Shop".equals(text(settings.get(), R.id.setting_business)));
        return settings;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void settle() {
        // Two seconds of main-looper time lets delayed saves after edits run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private JSONObject business() throws Exception {
        return Backend.call("GET", "classes/Business/" + businessId, null);
    }

    private static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when no activity was started, so an assertion compares cleanly instead of throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsTheAccountAndSavesNameAndHandleWithTheProfileFound() throws Exception {
        LoopSettingsFg settings = openSettings(new JSONObject().put("twitterHandle", "oldhandle")).get();
        assertEquals(email, text(settings, R.id.setting_email));
        assertEquals("oldhandle", text(settings, R.id.setting_twitter));

        ((EditText) settings.findViewById(R.id.setting_business)).setText("Renamed Shop");
        ((EditText) settings.findViewById(R.id.setting_twitter)).setText("LoopCafe");
        settle();
        // The server function is called with the lowercase handle, while the app was given
        // "LoopCafe"; equal results show that the saved profile matches that lookup.
        JSONObject found = Backend.call("POST", "functions/findTwitterProfileImages",
                new JSONObject().put("handle", "loopcafe")).getJSONObject("result");
        Backend.await("the name and profile", () -> "Renamed Shop".equals(business().optString("name"))
                && business().has("twitterProfile"));
        JSONObject saved = business();
        assertEquals("LoopCafe", saved.getString("twitterHandle"));
        assertEquals(found.getString("profile_image_url"),
                saved.getJSONObject("twitterProfile").getString("profile_image_url"));
        assertEquals(found.getString("profile_background_image_url"),
                saved.getJSONObject("twitterProfile").getString("profile_background_image_url"));
        // The profile image URL points into the Parse file store.
        assertTrue(found.getString("profile_image_url").contains("/parse/files/"));

        ((EditText) settings.findViewById(R.id.setting_twitter)).setText("unknownhandle");
        settle();
        Backend.await("the unknown handle", () -> "unknownhandle".equals(business().optString("twitterHandle")));
        // The unknown handle leaves twitterProfile as an empty object rather than removing the
        // key.
        assertEquals(0, business().getJSONObject("twitterProfile").length());
    }

    @Test
    public void alertSwitchAndAddressesSaveOnTheBusinessAfterTheEditsSettle() throws Exception {
        LoopSettingsFg settings = openSettings(new JSONObject()).get();
        LinearLayout rows = (LinearLayout) settings.findViewById(R.id.email_alert_item_layout);
        // The address rows stay hidden until the e-mail alert switch is turned on.
        assertEquals(View.GONE, rows.getVisibility());

        settings.findViewById(R.id.email_alerts_switch).performClick();
        assertEquals(View.VISIBLE, rows.getVisibility());
        ((EditText) rows.getChildAt(0).findViewById(R.id.alerts_email)).setText("first@loop.test");
        ((EditText) rows.getChildAt(1).findViewById(R.id.alerts_email)).setText("second@loop.test");
        // Filling the last row adds a new blank one, so two filled rows give three.
        assertEquals(3, rows.getChildCount());

        // An emptied row that loses focus goes; the trailing blank row stays.
        EditText first = (EditText) rows.getChildAt(0).findViewById(R.id.alerts_email);
        first.setText("");
        // Focus loss is delivered by calling the listener directly, because setText alone moves no
        // focus.
        first.getOnFocusChangeListener().onFocusChange(first, false);
        View blank = rows.getChildAt(2).findViewById(R.id.alerts_email);
        blank.getOnFocusChangeListener().onFocusChange(blank, false);
        // The row removal is posted, so the looper must run before the rows are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, rows.getChildCount());

        settle();
        Backend.await("the alerts", () -> business().optBoolean("useEmailAlert"));
        // Only the non-blank address is saved; the removed and blank rows add nothing.
        assertEquals("[\"second@loop.test\"]", business().getJSONArray("alertEmails").toString());
    }

    @Test
    public void feedbackLoadsTheFormAndClosesByButtonOrCloseLinkAndSuggestionsGoByMail() throws Exception {
        LoopSettingsFg settings = openSettings(new JSONObject()).get();
        settings.findViewById(R.id.settings_suggest_email).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Suggestions go by a mailto URI built from the settings_suggest_email string.
        assertEquals("mailto:" + settings.getString(R.string.settings_suggest_email), mail.getDataString());

        settings.findViewById(R.id.settings_suggest_our_survey).performClick();
        Intent form = shadowOf(settings).getNextStartedActivity();
        // The form's id comes from the backend Setting whose key is "feedback"; the loaded URL is
        // built from it plus "?inapp".
        String id = Backend.find("Setting", new JSONObject().put("key", "feedback"))
                .getJSONObject(0).getJSONObject("value").getString("id");
        FeedbackSurveyActivity byButton = Robolectric.buildActivity(FeedbackSurveyActivity.class, form).setup().get();
        WebView web = (WebView) byButton.findViewById(R.id.feedback_web);
        Backend.await("the form", () -> ("http://m.formsite.example/" + id + "?inapp")
                .equals(shadowOf(web).getLastLoadedUrl()));
        // A loading dialog stays up until the page reports it has finished.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The page finish is reported by hand, since nothing loads in the test WebView.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        byButton.findViewById(R.id.feedback_close).performClick();
        assertTrue(byButton.isFinishing());

        FeedbackSurveyActivity byLink = Robolectric.buildActivity(FeedbackSurveyActivity.class, form).setup().get();
        WebView linkWeb = (WebView) byLink.findViewById(R.id.feedback_web);
        WebViewClient client = shadowOf(linkWeb).getWebViewClient();
        // Returning true means the activity takes the link itself; an ordinary link leaves the
        // screen open.
        assertTrue(client.shouldOverrideUrlLoading(linkWeb, "http://m.formsite.example/next"));
        assertFalse(byLink.isFinishing());
        // The form's close link finishes the activity, just as the close button does.
        client.shouldOverrideUrlLoading(linkWeb, "http://m.formsite.example/close");
        assertTrue(byLink.isFinishing());
    }

    @Test
    public void upgradeLabelOpensTheUpgradeScreenAndReadsProOnceTheLevelIsThree() throws Exception {
        ActivityController<LoopSettingsFg> controller = openSettings(new JSONObject());
        LoopSettingsFg settings = controller.get();
        TextView label = (TextView) settings.findViewById(R.id.settings_upgrad);
        settle();
        assertEquals(settings.getString(R.string.account_upgrade), label.getText().toString());
        label.performClick();
        assertEquals(UpgradeAccountActivity.class.getName(), started(settings));

        // Back from the upgrade screen with the level the server gives a paid account.
        Backend.call("PUT", "users/" + userId, new JSONObject().put("level", 3));
        // Pausing and resuming stands in for the return from the upgrade screen, which triggers
        // the level refresh.
        controller.pause().resume();
        Backend.await("the level refresh", () -> AppUtils.isPremium);
        settle();
        assertEquals(settings.getString(R.string.account_type, settings.getString(R.string.account_type_pro)),
                label.getText().toString());
        // A Pro account can no longer tap the label.
        assertFalse(label.isEnabled());
    }

    @Test
    public void signOutAfterConfirmRemovesTheChannelsAndRestartsAtTheAccountScreen() throws Exception {
        LoopSettingsFg settings = openSettings(new JSONObject()).get();
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        // A "biz_" channel for this business is saved first, so its removal can be observed.
        installation.put("channels", Collections.singletonList("biz_" + businessId));
        installation.save();
        // btn2 of the first title item is the sign-out button.
        settings.findViewById(R.id.title).findViewById(R.id.title1).findViewById(R.id.title_btn2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.sign_out_confirmation), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK drops the old task, so Back cannot return to the signed-in
        // screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertNull(ParseUser.getCurrentUser());
        JSONObject where = new JSONObject().put("installationId", installation.getInstallationId());
        // The installation itself must remain, with only its channels key gone.
        Backend.await("the channels removed", () -> {
            JSONArray found = Backend.find("_Installation", where);
            return found.length() == 1 && !found.getJSONObject(0).has("channels");
        });
    }
}

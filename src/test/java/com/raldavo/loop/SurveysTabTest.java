/*
 * Robolectric tests of LoopActivity's Surveys tab. Each test seeds Survey, Question, Response and
 * Submission objects through Backend's REST calls, then clicks views and idles the main looper.
 * Loads are asynchronous, so each check polls with Backend.await and idles between tries. @Before
 * signs in a fresh owner, and surveysTab builds the activity and switches to the tab. @After
 * clears the static fields the app sets: AppUtils.isPremium, PreviewSurveyActivity.savedSurvey and
 * TemplateActivity.editSurvey. The h2000dp qualifier gives a screen tall enough for the ListView
 * to lay out every seeded row as a child, which is what rows() counts.
 */
package com.raldavo.loop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.parse.ParseTestSupport;
import com.parse.ParseUser;
import com.raldavo.Backend;
import com.raldavo.preivew.PreviewSurveyActivity;
import com.raldavo.report.ExportSurveyActivity;
import com.raldavo.survey.TemplateActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Surveys tab of the main screen against the backend stand-in: the list, a survey's card and
 * what its buttons and configure menu do, sharing, and the survey a lock keeps open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SurveysTabTest {

    /**
     * The objectId of the user signed in for this test, used as the owner pointer of every seeded
     * survey.
     */
    private String ownerId;
    /**
     * Kept next to activity so a test can take this instance through pause, stop and destroy.
     */
    private ActivityController<LoopActivity> controller;
    private LoopActivity activity;

    @Before
    public void signIn() throws Exception {
        ownerId = Backend.signIn("Survey Shop");
    }

    @After
    public void reset() {
        // These are static fields, so without resetting them a value set in one test would still
        // be there in the next test run in the same JVM.
        AppUtils.isPremium = false;
        PreviewSurveyActivity.savedSurvey = null;
        TemplateActivity.editSurvey = null;
        ParseTestSupport.reset();
    }

    /**
     * Creates a survey owned by the signed-in user and returns its objectId. Later surveys are
     * newer, so they list above earlier ones.
     */
    private String survey(String title, int submissions) throws Exception {
        return StreamTabTest.create("Survey", new JSONObject().put("title", title).put("submissions", submissions)
                .put("owner", Backend.pointer("_User", ownerId)));
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task due by then.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The main screen on its Surveys tab once the list shows, or that many rows of it. */
    private void surveysTab(int rows) throws Exception {
        // setup() brings the activity to resumed. Clicking the question menu item then switches to
        // the Surveys tab.
        controller = Robolectric.buildActivity(LoopActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.loop_menu_question).performClick();
        // Waits for a row count, not for contents, so a caller can read the rows afterwards.
        awaitRows(rows);
    }

    private ListView list() {
        return StreamTabTest.list(activity, R.id.fg_list);
    }

    /** The survey rows shown: title|count. */
    private List<String> rows() {
        // Only children that have an item_title count. Headers and the empty or error rows are
        // skipped.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            if (row.findViewById(R.id.item_title) != null) {
                // A survey with no submissions shows an empty count, so it appears as "New|",
                // while four submissions give "Old|4".
                rows.add(StreamTabTest.text(row, R.id.item_title) + "|" + StreamTabTest.text(row, R.id.item_survey_number));
            }
        }
        return rows;
    }

    /**
     * Compares the whole ordered list, so both a missing row and a wrong order keep the wait
     * going.
     */
    private void awaitRows(String... rows) throws Exception {
        Backend.await("the rows " + Arrays.toString(rows), () -> {
            idle(300);
            return rows().equals(Arrays.asList(rows));
        });
    }

    /** Pulls the list until it shows what is awaited: a pull while the list still loads is dropped. */
    private void pullUntil(String what, Callable<Boolean> shown) throws Exception {
        // The fg_list id belongs to the PullToRefreshBase wrapper; list() gets the inner ListView.
        PullToRefreshBase view = (PullToRefreshBase) activity.findViewById(R.id.fg_list);
        Backend.await(what, () -> {
            idle(300);
            // Pulls only when the rows are not shown yet and no refresh is running. The shown
            // check runs again after the pull.
            if (!shown.call() && !view.isRefreshing()) {
                StreamTabTest.pull(view);
            }
            return shown.call();
        });
    }

    private void awaitRows(int count) throws Exception {
        Backend.await(count + " rows", () -> {
            idle(300);
            return rows().size() == count;
        });
    }

    /** Taps a survey row (0 = newest) and waits out the page change. */
    private void open(int row) {
        // Item positions count header views, so the header count is added to turn row 0 into the
        // first survey.
        int position = row + list().getHeaderViewsCount();
        list().performItemClick(list().getChildAt(position), position, 0);
        idle(400);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle(400);
    }

    private String card(int id) {
        return StreamTabTest.text(activity.findViewById(R.id.fg_detail), id);
    }

    private static AlertDialog dialog() {
        // Runs posted work first, so a dialog that a click posted has been shown before the latest
        // one is read.
        idle(0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks an entry of the configure menu: 0 delete, 1 edit, 2 duplicate. */
    private void configure(int entry) {
        // The configure button opens a list dialog, and clickOnItem picks an entry by index.
        tap(R.id.detail_configure);
        shadowOf(dialog()).clickOnItem(entry);
        idle(400);
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void back() {
        // Sends both halves of the key press, since the back key is handled on release.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(400);
    }

    @Test
    public void listShowsOwnSurveysNewestFirstAndReloadsOnPullAndAfterTheEditorSavesANewOne() throws Exception {
        survey("Old", 4);
        // "Gone" is flagged deleted and "Theirs" belongs to another account, so only "New" and
        // "Old" are listed, newest first.
        Backend.call("PUT", "classes/Survey/" + survey("Gone", 0), new JSONObject().put("deleted", true));
        survey("New", 0);
        StreamTabTest.survey(Backend.createAccount(Backend.uniqueEmail(), "Other"), "Theirs");
        surveysTab(2);
        assertEquals(Arrays.asList("New|", "Old|4"), rows());

        // A survey created after the list loaded shows up only after a pull.
        survey("Newer", 0);
        pullUntil("the new survey", () -> rows().equals(Arrays.asList("Newer|", "New|", "Old|4")));

        // The add button opens TemplateActivity without the "edit" extra. An OK result from it
        // reloads the list, which then shows the survey saved in the meantime on top.
        tap(R.id.survey_add);
        Intent editor = started();
        assertEquals(TemplateActivity.class.getName(), editor.getComponent().getClassName());
        assertFalse(editor.hasExtra("edit"));
        survey("Saved", 0);
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, null);
        awaitRows("Saved|", "Newer|", "New|", "Old|4");
    }

    @Test
    public void withoutSurveysTheListAsksForTheFirstAndAFailedLoadOfflineShowsErrorRowsOnBothTabs() throws Exception {
        // surveysTab(0) can return before the first load has finished, so the test also waits
        // until items is set and the list has more than one child.
        surveysTab(0);
        Backend.await("the empty list", () -> activity.items != null && list().getChildCount() > 1);
        assertTrue(activity.findViewById(R.id.create_first_layout).isShown());

        // Deleting this user's session on the backend and removing the active network makes the
        // next load fail.
        String token = ParseUser.getCurrentUser().getSessionToken();
        JSONArray sessions = Backend.call("GET", "sessions?where=" + URLEncoder.encode(
                new JSONObject().put("sessionToken", token).toString(), "UTF-8"), null).getJSONArray("results");
        Backend.call("DELETE", "sessions/" + sessions.getJSONObject(0).getString("objectId"), null);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pullUntil("the error row", this::showsError);
        // Switching to the report tab must show the error row there as well.
        tap(R.id.loop_menu_report);
        assertTrue(showsError());
    }

    /** Whether the shown tab's list starts with the error row. */
    private boolean showsError() {
        // The first child after the headers is the error row when a load failed.
        View row = list().getChildAt(list().getHeaderViewsCount());
        return row instanceof TextView && ((TextView) row).getText().toString().equals(activity.getString(R.string.error_item_text));
    }

    @Test
    public void aCardShowsTheTitleOrUntitledTheCountAndTheUpgradeStripOnlyBelowPremium() throws Exception {
        // An empty title shows as "Untitled Survey" both in the list and on the card, and its 3
        // submissions show as "3 responses".
        survey("", 3);
        surveysTab(1);
        assertEquals("Untitled Survey|3", rows().get(0));
        open(0);
        assertEquals("Untitled Survey", card(R.id.detail_title));
        assertEquals("3 responses", card(R.id.detail_surveyed));
        assertTrue(activity.findViewById(R.id.detail_upgrade_layout).isShown());

        // Raising the level to AppUtils.minUserLevel must hide the upgrade strip once the app has
        // reread the level. The card is opened again afterwards so it renders with the new level.
        Backend.call("PUT", "users/" + ownerId, new JSONObject().put("level", AppUtils.minUserLevel));
        tap(R.id.loop_menu_response);
        tap(R.id.loop_menu_question); // the tab's return refreshes the account level
        Backend.await("the premium level", () -> AppUtils.isPremium);
        back();
        open(0);
        assertEquals(View.GONE, activity.findViewById(R.id.detail_upgrade_layout).getVisibility());
    }

    /** "Lunch" with the question "Again?" and a submission that answered it "Yes"; its id. */
    private String lunchWithASubmission() throws Exception {
        // The question is a yesNo one with the answers Yes and No. The single submission links one
        // Response whose text is "Yes".
        String again = StreamTabTest.create("Question", new JSONObject().put("label", "Again?").put("type", "yesNo")
                .put("answers", new JSONArray().put("Yes").put("No")));
        String lunch = StreamTabTest.create("Survey", new JSONObject().put("title", "Lunch")
                .put("owner", Backend.pointer("_User", ownerId)).put("questions", new JSONArray().put(Backend.pointer("Question", again))));
        String yes = StreamTabTest.create("Response", new JSONObject().put("question", Backend.pointer("Question", again)).put("text", "Yes"));
        Backend.call("POST", "classes/Submission", new JSONObject().put("survey", Backend.pointer("Survey", lunch))
                .put("responses", new JSONArray().put(Backend.pointer("Response", yes))));
        return lunch;
    }

    @Test
    public void theCardRunsTheSurveyOpensItsReportAndAQuestionsResponsesExportsAndUpgrades() throws Exception {
        String lunch = lunchWithASubmission();
        surveysTab(1);
        open(0);
        // Running on the device passes EXTRA_CAN_SUBMIT and the survey through the static
        // PreviewSurveyActivity.savedSurvey, not through the intent.
        tap(R.id.detail_run_on_device);
        Intent run = started();
        assertEquals(PreviewSurveyActivity.class.getName(), run.getComponent().getClassName());
        assertTrue(run.getBooleanExtra("EXTRA_CAN_SUBMIT", false));
        assertEquals(lunch, PreviewSurveyActivity.savedSurvey.getObjectId());
        // The returned count is added to the card's total: one seeded submission plus 2 gives "3
        // responses".
        shadowOf(activity).receiveResult(run, Activity.RESULT_OK, new Intent().putExtra("count", 2));
        assertEquals("3 responses", card(R.id.detail_surveyed));

        tap(R.id.export);
        Intent export = started();
        assertEquals(ExportSurveyActivity.class.getName(), export.getComponent().getClassName());
        // The export screen receives the survey's objectId in the "surveyid" extra.
        assertEquals(lunch, export.getStringExtra("surveyid"));
        tap(R.id.detail_upgrade);
        assertEquals(UpgradeAccountActivity.class.getName(), started().getComponent().getClassName());

        // Tapping the response count opens the report, with one row per question. "Again?" shows a
        // count of 1, which is trimmed of padding.
        tap(R.id.detail_surveyed);
        ListView report = StreamTabTest.list(activity, R.id.list);
        Backend.await("the report", () -> {
            idle(200);
            return report.getChildCount() > report.getHeaderViewsCount();
        });
        View again = report.getChildAt(report.getHeaderViewsCount());
        assertEquals("Again?|1", StreamTabTest.text(again, R.id.report_detail_title) + "|"
                + StreamTabTest.text(again, R.id.report_detail_counter).trim());
        // Tapping the question's submission count lists the submissions that answered it, and the
        // first shows "Yes".
        again.findViewById(R.id.report_submissions_count_layout).performClick();
        ListView answered = StreamTabTest.list(activity, R.id.fg_filter_list);
        Backend.await("the submission that answered it", () -> {
            idle(200);
            View row = answered.getChildAt(answered.getHeaderViewsCount());
            return row != null && row.findViewById(R.id.filter_comment) != null
                    && StreamTabTest.text(row, R.id.filter_comment).equals("Yes");
        });
    }

    @Test
    public void configureDuplicatesUnderANewNameEditsAndDeletesAfterAsking() throws Exception {
        String lunch = lunchWithASubmission();
        surveysTab(1);
        open(0);
        // Duplicate proposes the title plus " (copy)". After renaming, the test waits until the
        // card shows "Brunch" and the list holds both surveys.
        configure(2);
        EditText name = (EditText) dialog().findViewById(R.id.input_text);
        assertEquals("Lunch (copy)", name.getText().toString());
        name.setText("Brunch");
        dialog().findViewById(R.id.input_ok).performClick();
        Backend.await("the copy", () -> {
            idle(100);
            return card(R.id.detail_title).equals("Brunch") && activity.items.size() == 2;
        });
        // The copy's question is a new object with the same label, not a link to the original's
        // question.
        JSONObject copy = Backend.find("Survey", new JSONObject().put("title", "Brunch")).getJSONObject(0);
        JSONObject question = Backend.call("GET", "classes/Question/" + copy.getJSONArray("questions").getJSONObject(0).getString("objectId"), null);
        assertEquals("Again?", question.getString("label"));
        String original = Backend.call("GET", "classes/Survey/" + lunch, null).getJSONArray("questions").getJSONObject(0).getString("objectId");
        assertNotEquals(original, question.getString("objectId"));

        // Edit opens the editor with edit=true and the survey in TemplateActivity.editSurvey. The
        // backend update stands for what the editor saved, and the OK result must reload it into
        // items.
        configure(1);
        Intent editor = started();
        assertTrue(editor.getBooleanExtra("edit", false));
        assertEquals(copy.getString("objectId"), TemplateActivity.editSurvey.getObjectId());
        Backend.call("PUT", "classes/Survey/" + copy.getString("objectId"), new JSONObject().put("title", "Late Brunch"));
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, null);
        Backend.await("the reload", () -> {
            idle(100);
            return "Late Brunch".equals(((ParseObject) activity.items.get(0)).getString("title"));
        });

        // Delete asks for confirmation first. It sets the deleted flag instead of removing the
        // object, and only "Lunch" is listed afterwards.
        configure(0);
        assertEquals(activity.getString(R.string.survey_delete_confirmation), String.valueOf(shadowOf(dialog()).getMessage()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.await("the deleted flag", () -> Backend.call("GET", "classes/Survey/" + copy.getString("objectId"), null)
                .optBoolean("deleted"));
        awaitRows("Lunch|1");
    }

    /** Waits until the loading dialog has given way to a message; the message. */
    private String message() throws Exception {
        // Done once the "Loading" fragment is gone and the latest dialog is showing with a
        // message. The positive button then closes it.
        Backend.await("a message instead of the loading dialog", () -> {
            idle(100);
            return activity.getSupportFragmentManager().findFragmentByTag("Loading") == null
                    && ShadowDialog.getLatestDialog().isShowing() && shadowOf(dialog()).getMessage() != null;
        });
        String message = String.valueOf(shadowOf(dialog()).getMessage());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(400);
        return message;
    }

    @Test
    public void aCopyOrDeleteThatCannotBeDoneEndsItsLoadingWithAMessage() throws Exception {
        // The seeded surveys, oldest first, are "Gone", "Untyped", whose question has no type, and
        // "Shared", whose ACL gives the owner read access only. Newest first, the rows are Shared
        // 0, Untyped 1, Gone 2.
        String gone = survey("Gone", 0);
        String notes = StreamTabTest.create("Question", new JSONObject().put("label", "Notes"));
        Backend.call("POST", "classes/Survey", new JSONObject().put("title", "Untyped").put("owner", Backend.pointer("_User", ownerId))
                .put("questions", new JSONArray().put(Backend.pointer("Question", notes))));
        String shared = survey("Shared", 0);
        Backend.call("PUT", "classes/Survey/" + shared, new JSONObject().put("ACL", new JSONObject().put(ownerId, new JSONObject().put("read", true))));
        surveysTab(3);

        // Deleting the read-only survey ends with error_unknown formatted with 101, and the survey
        // gets no deleted field.
        open(0);
        configure(0);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(String.format(activity.getString(R.string.error_unknown), 101), message());
        assertFalse(Backend.call("GET", "classes/Survey/" + shared, null).has("deleted"));

        back();
        open(1);
        // Copying the survey whose question has no type ends with the validation message, and no
        // "Untyped (copy)" is created.
        configure(2);
        dialog().findViewById(R.id.input_ok).performClick();
        assertEquals(activity.getString(R.string.survey_validation_error), message());
        assertEquals(0, Backend.find("Survey", new JSONObject().put("title", "Untyped (copy)")).length());

        back();
        // "Gone" is removed on the backend after the list loaded, so deleting it from the card
        // fails with the same code.
        Backend.call("DELETE", "classes/Survey/" + gone, null);
        open(2);
        configure(0);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(String.format(activity.getString(R.string.error_unknown), 101), message());
    }

    @Test
    public void shareHandsOnASendIntentWithTheSurveysLink() throws Exception {
        String lunch = survey("Lunch", 0);
        surveysTab(1);
        open(0);
        tap(R.id.detail_share);
        // The share dialog's positive button hands on an ACTION_SEND of plain text whose body is
        // the survey link ending in its objectId.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("http://m.pollsite.example/" + lunch, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aLockedSurveyOpensWhenTheAppStartsAgain() throws Exception {
        survey("Other", 0);
        String lunch = lunchWithASubmission();
        surveysTab(2);
        open(0);
        tap(R.id.detail_run_on_device);
        // The started intent is run as a real PreviewSurveyActivity. Its title bar shows either
        // title1 or title2, so the visible one's title_btn2_icon is tapped.
        PreviewSurveyActivity run = Robolectric.buildActivity(PreviewSurveyActivity.class, started()).setup().get();
        View bar = run.findViewById(R.id.preview_title);
        View item = bar.findViewById(R.id.title1).getVisibility() == View.VISIBLE ? bar.findViewById(R.id.title1) : bar.findViewById(R.id.title2);
        item.findViewById(R.id.title_btn2_icon).performClick();
        // The first main screen is destroyed and pending work runs out. The recorded starts are
        // then cleared so the check below only sees what the new main screen starts.
        controller.pause().stop().destroy();
        idle(1000);
        shadowOf(activity).clearNextStartedActivities();

        // The new main screen reopens the survey run screen by itself, with Lunch as the saved
        // survey.
        activity = Robolectric.setupActivity(LoopActivity.class);
        Backend.await("the run screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PreviewSurveyActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(lunch, PreviewSurveyActivity.savedSurvey.getObjectId());
    }
}

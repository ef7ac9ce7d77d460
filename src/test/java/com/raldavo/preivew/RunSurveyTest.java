/*
 * Drives PreviewSurveyActivity under Robolectric through the user's whole run: cover, questions,
 * thanks, result, lock, premium cover and preview mode. Each test saves a three-question survey
 * with survey() and passes it to the activity through the static savedSurvey field in open(). It
 * then moves the main looper with idle() so that delayed transitions and timeouts fire. The
 * helpers find views by visible text, or by id inside whichever title bar item is showing. Static
 * state (savedSurvey, AppUtils.isPremium, Parse test state) outlives a test, so reset() clears it
 * after each one.
 */
package com.raldavo.preivew;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseTestSupport;
import com.raldavo.Backend;
import com.raldavo.loop.AppUtils;
import com.raldavo.loop.R;
import com.raldavo.loop.UpgradeAccountActivity;
import com.raldavo.survey.SurveyManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Running a survey on the device from its cover, on a survey saved on the backend stand-in: answer
 * and submit, abandon, lock and unlock, the premium cover and the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class RunSurveyTest {
    private static final String TITLE = "Coffee Corner";
    private String userId;
    /**
     * Set by open(); title(), find(String), shows(), home(), back(), rotate() and dialog-free
     * checks all read it, so each needs open() to have run first.
     */
    private ActivityController<PreviewSurveyActivity> controller;

    @Before
    public void signIn() throws Exception {
        // Runs before every test so that survey() has an owner for the saved survey.
        userId = Backend.signIn("Coffee Corner Ltd");
    }

    @After
    public void reset() {
        // These statics survive between tests; left set, the next test's activity could pick up
        // this survey or the premium level.
        PreviewSurveyActivity.savedSurvey = null;
        AppUtils.isPremium = false;
        ParseTestSupport.reset();
    }

    /**
     * Saves a survey of the signed-in user (a choice, a comment and a choice of twelve answers),
     * then loads it as the survey list does.
     */
    private ParseObject survey(JSONObject theme) throws Exception {
        // putOpt leaves "theme" out when theme is null. The twelve numerical answers let the
        // landscape test check that its page shows "11" but not "12".
        Backend.createSurvey(userId, new JSONObject().put("title", TITLE).putOpt("theme", theme),
                Backend.question("How was it?", "custom", "Bad", "Good", "Great"),
                Backend.question("Anything to add?", "comment"),
                Backend.question("Rate us", "numerical", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"));
        // Each test saves exactly one survey, so the first result of the list query is that
        // survey.
        return (ParseObject) SurveyManager.querySurveys(true).find().get(0);
    }

    /** Opens the survey as the survey list and the locked start do. */
    private PreviewSurveyActivity open(ParseObject survey, boolean canSubmit) {
        // The activity takes its survey from this static field, not from the intent, so it must be
        // set before buildActivity; a null here makes the activity close at once.
        PreviewSurveyActivity.savedSurvey = survey;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewSurveyActivity.class)
                .putExtra("EXTRA_CAN_SUBMIT", canSubmit);
        // setup() takes the activity through create, start and resume to visible, so the cover is
        // on screen when open() returns.
        controller = Robolectric.buildActivity(PreviewSurveyActivity.class, intent).setup();
        return controller.get();
    }

    private static void idle(long millis) {
        // Main-looper tasks only run when the test advances the clock; idleFor runs every task due
        // within millis, so a delayed post fires only if millis reaches its delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A view of the title bar's showing item. */
    private View title(int id) {
        View bar = controller.get().findViewById(R.id.preview_title);
        View item = bar.findViewById(R.id.title1);
        // The bar shows one of two items; title1 is used when visible, otherwise title2, and id is
        // looked up inside that one.
        return (item.getVisibility() == View.VISIBLE ? item : bar.findViewById(R.id.title2)).findViewById(id);
    }

    /** The first shown text view under root with that text, or null. */
    private static TextView find(View root, String text) {
        // isShown() needs the view and every ancestor to be visible, so text on hidden pages or
        // the hidden cover never matches; the search is depth-first and returns the first hit.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        // The instanceof check sits in the loop condition, so leaves that are not view groups end
        // the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private TextView find(String text) {
        // Searches the activity's own window only; dialogs have their own windows and are reached
        // through dialog() instead.
        return find(controller.get().getWindow().getDecorView(), text);
    }

    private boolean shows(int id) {
        return controller.get().findViewById(id).isShown();
    }

    private void start() {
        // idle(2000) lets the move from the cover to the questions finish before the caller looks
        // for answers.
        find(controller.get().getString(R.string.cover_start)).performClick();
        idle(2000);
    }

    /** The user leaves with Home and comes back. */
    private void home() {
        // Replays a Home press and return on the same activity instance; the saved Bundle is
        // thrown away, so nothing is restored from it.
        controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
        idle(0);
    }

    private static String message(Dialog dialog) {
        // String.valueOf turns a missing message into "null" rather than throwing, so the
        // assertion fails with a readable value.
        return String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
    }

    private void back() {
        // Both down and up are sent, because Activity reports Back to onBackPressed on key up
        // after tracking the key down.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    private static JSONArray submissions(ParseObject survey) throws Exception {
        // Submissions are matched by a pointer to the survey's object id, so only this survey's
        // submissions are counted.
        return Backend.find("Submission", new JSONObject().put("survey", Backend.pointer("Survey", survey.getObjectId())));
    }

    @Test
    public void aRunSubmitsOneResponsePerAnswerThanksAndDoneReturnsTheCount() throws Exception {
        ParseObject survey = survey(null);
        PreviewSurveyActivity run = open(survey, true);
        assertTrue(shows(R.id.cover_survey_name));
        assertEquals(TITLE, ((TextView) run.findViewById(R.id.cover_survey_name)).getText().toString());

        start();
        // Home in mid-run must leave the question list showing, not drop back to the cover.
        home();
        assertTrue(shows(R.id.context_list));
        assertFalse(title(R.id.title_btn2).isEnabled());
        find("Good").performClick();
        assertTrue(title(R.id.title_btn2).isEnabled());
        ((EditText) ((View) find("Anything to add?").getParent()).findViewById(R.id.context_comment)).setText("Nice staff");

        title(R.id.title_btn2).performClick();
        assertTrue(shows(R.id.preview_thank));
        // The submission is saved in the background, so the count is polled until it reaches one.
        Backend.await("the submission", () -> submissions(survey).length() == 1);
        JSONArray responses = submissions(survey).getJSONObject(0).getJSONArray("responses");
        // Two responses for three questions: the unanswered numerical question yields none.
        assertEquals(2, responses.length());
        StringBuilder answers = new StringBuilder();
        for (int i = 0; i < responses.length(); i++) {
            // include=question expands the response's question pointer so that its label can be
            // read.
            JSONObject response = Backend.call("GET", "classes/Response/"
                    + responses.getJSONObject(i).getString("objectId") + "?include=question", null);
            answers.append(response.getJSONObject("question").getString("label")).append('=').append(response.getString("text")).append(';');
        }
        assertEquals("How was it?=Good;Anything to add?=Nice staff;", answers.toString());

        // After five seconds the thank-you screen gives way to the cover again.
        idle(5000);
        assertFalse(shows(R.id.preview_thank));
        assertTrue(shows(R.id.cover_survey_name));
        // On the cover btn1 ends the run, returning RESULT_OK and the number of submissions made,
        // here 1.
        title(R.id.title_btn1).performClick();
        assertTrue(run.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(run).getResultCode());
        assertEquals(1, shadowOf(run).getResultIntent().getIntExtra("count", -1));
    }

    /** The pager's page in view. */
    private View page() {
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.context_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private void rotate(String orientation) {
        // A qualifier starting with "+" is added to the current ones, so only the orientation
        // changes.
        RuntimeEnvironment.setQualifiers(orientation);
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        idle(0);
    }

    private String pageCount() {
        // The page counter exists only in pager mode; an empty string marks list mode, which the
        // portrait check relies on.
        return title(R.id.title_arrow_layout).isShown() ? ((TextView) title(R.id.title_txt)).getText().toString() : "";
    }

    @Test
    public void landscapePagesOneQuestionAtATimeAndRotatingKeepsTheSurveyAndAnswers() throws Exception {
        PreviewSurveyActivity run = open(survey(null), true);
        start();
        rotate("+land");
        // The same instance after the change shows that the activity handles rotation itself
        // instead of being recreated.
        assertSame(run, controller.get());
        assertTrue(shows(R.id.context_pager));
        assertFalse(shows(R.id.context_list));
        assertEquals("1/3", pageCount());
        // The search is limited to the page in view, so matching text on neighbouring pager pages
        // is not clicked.
        find(page(), "Great").performClick();
        // A choice moves the pager on by itself after a delay; 800 ms passes it, so the counter
        // reads 2/3.
        idle(800);
        assertEquals("2/3", pageCount());
        title(R.id.title_arrow_right).performClick();
        idle(0);
        assertEquals("3/3", pageCount());
        assertNotNull(find(page(), "11"));
        // The numerical question's page shows the answer "11" but not "12".
        assertNull(find(page(), "12"));

        rotate("+port");
        assertTrue(shows(R.id.context_list));
        assertEquals("", pageCount());
        // The choice made in landscape is still selected in the list, and Send stays enabled.
        assertTrue(find("Great").isSelected());
        assertTrue(title(R.id.title_btn2).isEnabled());
    }

    private AlertDialog dialog() {
        // Idling first lets a dialog posted to the looper appear before the latest one is read.
        idle(0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void cancelWhileAnsweringAsksToAbandonAndAbandoningClearsTheAnswers() throws Exception {
        PreviewSurveyActivity run = open(survey(null), true);
        start();
        find("Good").performClick();
        title(R.id.title_btn1).performClick();
        assertEquals(run.getString(R.string.run_survey_abandon_message), message(dialog()));
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1000);
        assertTrue(shows(R.id.cover_survey_name));
        assertFalse(shows(R.id.context_list));

        start();
        assertFalse(find("Good").isSelected());
        assertFalse(title(R.id.title_btn2).isEnabled());
        find("Good").performClick();
        back();
        assertEquals(run.getString(R.string.run_survey_abandon_message), message(dialog()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertTrue(shows(R.id.context_list));
        assertTrue(find("Good").isSelected());

        rotate("+land");
        title(R.id.title_btn1).performClick();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Only the button's message runs: the page is checked while it is still sliding out.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The landscape page already shows the answer cleared while it slides away.
        assertFalse(find(page(), "Good").isSelected());
    }

    @Test
    public void aPreviewRecreatedWithoutItsSurveyClosesAndTakesTheUpgradeResult() {
        // With no survey the activity closes at once without any dialog; an upgrade result
        // arriving afterwards, even as premium, does not bring it back.
        PreviewSurveyActivity run = open(null, true);
        assertTrue(run.isFinishing());
        assertNull(dialog());
        AppUtils.isPremium = true;
        shadowOf(run).callOnActivityResult(1, Activity.RESULT_OK, null);
        assertTrue(run.isFinishing());
    }

    /** Types into the showing input dialog and taps its OK. */
    private Dialog enter(String text) {
        // dialog() idles first, so this is the input dialog that has just been shown.
        Dialog input = dialog();
        ((EditText) input.findViewById(R.id.input_text)).setText(text);
        input.findViewById(R.id.input_ok).performClick();
        return input;
    }

    @Test
    public void lockKeepsTheSurveyOpenUntilTheAccountPasswordUnlocksIt() throws Exception {
        ParseObject survey = survey(null);
        PreviewSurveyActivity run = open(survey, true);
        title(R.id.title_btn2_icon).performClick();
        assertEquals(run.getString(R.string.run_survey_locked), message(dialog()));
        // The lock lives in the private "MakeSurvey" preferences under lock_by_survey and
        // lock_survey_id.
        SharedPreferences prefs = run.getSharedPreferences("MakeSurvey", Activity.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("lock_by_survey", false));
        assertEquals(survey.getObjectId(), prefs.getString("lock_survey_id", ""));
        assertFalse(title(R.id.title_btn1).isShown());
        // getCreatedFromResId shows that the icon was loaded from nav_lock_on.
        assertEquals(R.drawable.nav_lock_on, shadowOf(((ImageView) title(R.id.title_btn2_icon)).getDrawable()).getCreatedFromResId());

        back();
        EditText password = (EditText) dialog().findViewById(R.id.input_text);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        Dialog first = enter("wrong-password");
        // The password is checked asynchronously; a wrong one shows a new input dialog, told apart
        // from the first by identity.
        Backend.await("the password asked again", () -> dialog() != first && dialog().findViewById(R.id.input_text) != null);
        assertTrue(prefs.getBoolean("lock_by_survey", false));

        enter(Backend.PASSWORD);
        // The preference flips only after the account password is accepted, so it is polled.
        Backend.await("the unlock", () -> !prefs.getBoolean("lock_by_survey", true));
        assertEquals(run.getString(R.string.run_survey_unlocked),
                ((TextView) dialog().findViewById(R.id.description)).getText().toString());
        assertTrue(title(R.id.title_btn1).isShown());
        assertFalse(run.isFinishing());
    }

    @Test
    public void belowPremiumALiveRunOffersTheUpgradeAndTheCoverShowsNoThemeImages() throws Exception {
        PreviewSurveyActivity run = open(survey(Backend.theme()), true);
        assertEquals(run.getString(R.string.survey_theme_upgrade), message(dialog()));
        assertNull(((ImageView) run.findViewById(R.id.cover_survey_icon)).getDrawable());
        int background = shadowOf(((ImageView) run.findViewById(R.id.cover_survey_background)).getDrawable()).getCreatedFromResId();
        assertTrue(Arrays.asList(R.drawable.intro1, R.drawable.intro2, R.drawable.intro3, R.drawable.intro4).contains(background));

        // The upgrade button starts UpgradeAccountActivity for a result.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(UpgradeAccountActivity.class.getName(),
                shadowOf(run).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    private static int width(ImageView view) {
        // Returns 0 until a bitmap is set, so the awaits keep polling while the image loads.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    @Test
    public void aPremiumCoverShowsTheSurveysLogoAndBackground() throws Exception {
        // Level 3 on the user makes AppUtils.isPremium true once refreshUserLevel has read it; the
        // read is asynchronous, so it is awaited.
        Backend.call("PUT", "users/" + userId, new JSONObject().put("level", 3));
        AppUtils.refreshUserLevel();
        Backend.await("the premium level", () -> AppUtils.isPremium);
        PreviewSurveyActivity run = open(survey(Backend.theme()), true);
        assertNull(dialog());
        ImageView logo = (ImageView) run.findViewById(R.id.cover_survey_icon);
        ImageView background = (ImageView) run.findViewById(R.id.cover_survey_background);
        // The theme's logo and background load as bitmaps 30 and 60 pixels wide.
        Backend.await("the theme images", () -> width(logo) == 30 && width(background) == 60);
    }

    @Test
    public void aPreviewShowsTheNoticeAndSavesNothing() throws Exception {
        // With EXTRA_CAN_SUBMIT false the run shows a preview notice first and still goes through
        // thanks back to the cover.
        ParseObject survey = survey(null);
        PreviewSurveyActivity run = open(survey, false);
        assertEquals(run.getString(R.string.survey_preview), message(dialog()));
        start();
        find("Good").performClick();
        title(R.id.title_btn2).performClick();
        assertTrue(shows(R.id.preview_thank));
        idle(5000);
        assertTrue(shows(R.id.cover_survey_name));
        // A real-time pause gives any background save time to reach the backend before the zero
        // count is checked.
        Thread.sleep(1000);
        assertEquals(0, submissions(survey).length());
    }
}

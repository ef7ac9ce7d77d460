/*
 * Seeds an account with the survey "Lunch" and submissions through the REST API, then drives the
 * main screen's Reports tab and the export screen under Robolectric. The backend tallies each
 * submission into per-question and per-answer counts. Rows are read through getChildAt, which only
 * sees laid-out children, so the h2000dp qualifier makes the screen tall enough for every row to
 * exist. Fields filled by signedInWithLunch carry the account and the question ids into submit
 * within one test. awaitShown advances the looper clock on every poll, so delayed work such as the
 * pull-to-refresh animation runs while a test waits.
 */
package com.raldavo.loop;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.parse.ParseTestSupport;
import com.parse.ParseUser;
import com.raldavo.Backend;
import com.raldavo.report.ExportSurveyActivity;
import com.raldavo.report.RateCircleView;
import com.raldavo.report.RateItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Reports tab of the main screen and the export screen against the backend stand-in, which
 * counts each saved submission into its survey, questions and answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReportsTabTest {

    /**
     * Filled by signedInWithLunch; JUnit makes a new instance for each test, so these never carry
     * over between tests.
     */
    private String email;
    private String ownerId;
    /**
     * Maps a question label to its Question objectId. submit uses it to point each response at its
     * question, and a repeated label would overwrite the earlier id.
     */
    private final Map<String, String> questions = new HashMap<>();

    @After
    public void resetParse() {
        ParseTestSupport.reset();
    }

    /** A signed-in account with the survey "Lunch" (two choice and two text questions); its id. */
    private String signedInWithLunch() throws Exception {
        email = Backend.uniqueEmail();
        ownerId = Backend.createAccount(email, "Report Shop");
        // Signs in directly through Parse instead of the login screen.
        ParseUser.logIn(email, Backend.PASSWORD);
        JSONArray asked = new JSONArray();
        // Each row holds the label, the type, then the answers. For "E-mail" and "Say", subList(2,
        // 2) gives an empty answers array.
        for (String[] question : new String[][] {{"Again?", "yesNo", "Yes", "No"},
                {"Food?", "star", "*", "**", "***", "****", "*****"}, {"E-mail", "email"}, {"Say", "comment"}}) {
            // StreamTabTest.create returns the new object's id, which the pointer below uses.
            questions.put(question[0], StreamTabTest.create("Question", new JSONObject().put("label", question[0])
                    .put("type", question[1]).put("answers", new JSONArray(Arrays.asList(question).subList(2, question.length)))));
            asked.put(Backend.pointer("Question", questions.get(question[0])));
        }
        return StreamTabTest.create("Survey", new JSONObject().put("title", "Lunch")
                .put("owner", Backend.pointer("_User", ownerId)).put("questions", asked));
    }

    /** A submission as the kiosk saves one, its answers given as question label, text. */
    private JSONObject submit(String surveyId, String... answers) throws Exception {
        JSONArray responses = new JSONArray();
        // Answers come in label, text pairs: ("Again?", "Yes", "Say", "Tasty") makes two
        // Responses. An odd count throws at answers[i + 1].
        for (int i = 0; i < answers.length; i += 2) {
            // Each Response is saved first, and the Submission then holds only pointers to them.
            responses.put(Backend.pointer("Response", StreamTabTest.create("Response", new JSONObject()
                    .put("question", Backend.pointer("Question", questions.get(answers[i]))).put("text", answers[i + 1]))));
        }
        // The returned JSON carries the objectId and createdAt that later tests read.
        return Backend.call("POST", "classes/Submission", new JSONObject().put("device", "kiosk")
                .put("survey", Backend.pointer("Survey", surveyId)).put("responses", responses));
    }

    /** Lunch with three submissions, and a survey without any. */
    private String lunchWithThreeSubmissions() throws Exception {
        String lunch = signedInWithLunch();
        StreamTabTest.survey(ownerId, "Empty");
        // After these three, "Again?" has 3 answers (Yes, No, Yes), "Food?" has 2, "E-mail" has 1
        // and "Say" has 2; the report assertions rely on these counts.
        submit(lunch, "Again?", "Yes", "Food?", "****", "E-mail", "ann@loop.test", "Say", "Tasty");
        JSONObject second = submit(lunch, "Again?", "No", "Food?", "**", "Say", "Cold");
        submit(lunch, "Again?", "Yes");
        // Re-saves count nothing again: a submission's, and a question's with the same answers.
        Backend.call("PUT", "classes/Submission/" + second.getString("objectId"), new JSONObject().put("device", "k2"));
        // If these re-saves counted, the report would show 4 for "Again?" instead of 3.
        Backend.call("PUT", "classes/Question/" + questions.get("Again?"), new JSONObject()
                .put("answers", new JSONArray().put("Yes").put("No")));
        return lunch;
    }

    /** The main screen on its Reports tab, once its survey load has handed the surveys over. */
    private static LoopActivity reportsTab() throws Exception {
        LoopActivity activity = Robolectric.setupActivity(LoopActivity.class);
        activity.findViewById(R.id.loop_menu_report).performClick();
        // items is set once the survey load hands the surveys to the activity.
        Backend.await("the surveys", () -> activity.items != null);
        return activity;
    }

    private static ListView inner(View view) {
        // The report and survey lists are pull-to-refresh wrappers, and the rows live in the
        // ListView inside them.
        return ((PullToRefreshBase<ListView>) view).getRefreshableView();
    }

    /** The texts of a row's views, trimmed, joined by the separator. */
    private static String line(View row, String separator, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            // The text is trimmed, so padding in a view doesn't change the compared string.
            texts.add(StreamTabTest.text(row, id).trim());
        }
        return String.join(separator, texts);
    }

    /** The rows of a list that have the first of the views: their texts joined by "|". */
    private static List<String> rows(ListView list, int... ids) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without the first view, such as headers, are skipped.
            if (list.getChildAt(i).findViewById(ids[0]) != null) {
                rows.add(line(list.getChildAt(i), "|", ids));
            }
        }
        return rows;
    }

    private static ListView report(LoopActivity activity) {
        return inner(activity.findViewById(R.id.fg_detail).findViewById(R.id.list));
    }

    /** The report's questions: label|responses, then each answer shown: answer count percent, "*" if marked. */
    private static List<String> questions(LoopActivity activity) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < report(activity).getChildCount(); i++) {
            View row = report(activity).getChildAt(i);
            // Looked up before the title check; rows without an answer group still get their label
            // and count.
            ViewGroup answers = row.findViewById(R.id.rate_detail_item);
            // Headers and the error row have no title and are left out.
            if (row.findViewById(R.id.report_detail_title) == null) {
                continue;
            }
            StringBuilder text = new StringBuilder(line(row, "|", R.id.report_detail_title, R.id.report_detail_counter));
            for (int j = 0; answers != null && j < answers.getChildCount(); j++) {
                RateItem answer = (RateItem) answers.getChildAt(j);
                if (answer.getVisibility() == View.VISIBLE) {
                    text.append('|').append(line(answer, " ", R.id.rate_title, R.id.rate_number, R.id.rate_percent))
                            .append(((RateCircleView) row.findViewById(R.id.rate_cricle)).getSelectIndex() == j ? "*" : "");
                }
            }
            rows.add(text.toString());
        }
        return rows;
    }

    /** Runs the main looper, its clock included, until the condition holds. */
    private static void awaitShown(String what, Callable<Boolean> condition) throws Exception {
        Backend.await(what, () -> {
            // Each poll advances the clock by 200 ms, so delayed posts run, which a plain idle
            // would leave pending.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.call();
        });
    }

    private static void open(ListView list, int row) {
        // Clicks in a ListView count headers, so data row 0 sits at the header count. Both the
        // child and the position are shifted by it.
        list.performItemClick(list.getChildAt(row + list.getHeaderViewsCount()), row + list.getHeaderViewsCount(), 0);
    }

    @Test
    public void reportsListTheSurveysAndShowAReportsCountsWhichAPullReloads() throws Exception {
        String lunch = lunchWithThreeSubmissions();
        LoopActivity activity = reportsTab();
        ListView surveys = StreamTabTest.list(activity, R.id.fg_list);
        // A survey without submissions shows an empty counter, not 0.
        assertEquals(Arrays.asList("Lunch|3", "Empty|"), rows(surveys, R.id.item_title, R.id.item_survey_number));

        open(surveys, 0);
        awaitShown("the report", () -> questions(activity).size() == 4);
        // For "Again?", Yes is 2 of 3, shown as 66% with the fraction dropped, and No is 1 of 3,
        // shown as 33%. In the tie for "Food?", "**" is the marked answer.
        assertEquals(Arrays.asList("Again?|3|Yes 2 66%*|No 1 33%",
                "Food?|2|***** 0 0%|**** 1 50%|*** 0 0%|** 1 50%*|* 0 0%", "E-mail|1", "Say|2"), questions(activity));

        // A fourth submission should make "Again?" 4 with 2 answers each (50%), and each answered
        // star 1 of 3 (33%).
        submit(lunch, "Again?", "No", "Food?", "*****");
        View refresh = activity.findViewById(R.id.fg_detail).findViewById(R.id.list);
        awaitShown("the reloaded report", () -> {
            // The pull is repeated on each poll until the reloaded counts appear.
            if (!((PullToRefreshBase) refresh).isRefreshing()) {
                StreamTabTest.pull(refresh); // a pull while the report still loads is dropped
            }
            return questions(activity).get(0).equals("Again?|4|Yes 2 50%*|No 2 50%");
        });
        assertEquals("Food?|3|***** 1 33%|**** 1 33%|*** 0 0%|** 1 33%*|* 0 0%", questions(activity).get(1));

        // A survey deleted meanwhile ends the pull on the error row.
        awaitShown("the last pull's end", () -> !((PullToRefreshBase) refresh).isRefreshing());
        Backend.call("PUT", "classes/Survey/" + lunch, new JSONObject().put("deleted", true));
        StreamTabTest.pull(refresh);
        // The first row after the headers has no title once the load failed.
        awaitShown("the error row", () -> !((PullToRefreshBase) refresh).isRefreshing()
                && report(activity).getChildAt(report(activity).getHeaderViewsCount()).findViewById(R.id.report_detail_title) == null);
    }

    @Test
    public void aQuestionsCountListsTheSubmissionsThatAnsweredItAndOpensOne() throws Exception {
        lunchWithThreeSubmissions();
        LoopActivity activity = reportsTab();
        open(StreamTabTest.list(activity, R.id.fg_list), 0);
        awaitShown("the report", () -> questions(activity).size() == 4);

        // The count area of the first question, "Again?", opens the list of submissions that
        // answered it.
        report(activity).getChildAt(report(activity).getHeaderViewsCount()) // "Again?"
                .findViewById(R.id.report_submissions_count_layout).performClick();
        ListView answered = StreamTabTest.list(activity, R.id.fg_filter_list);
        // More than three children are awaited before the three submission rows are read.
        awaitShown("the submissions", () -> answered.getChildCount() > 3);
        // The latest submission comes first. Submissions without an e-mail answer show as
        // Anonymous, and the first one shows ann's address.
        assertEquals(Arrays.asList("Anonymous|Yes|now", "Anonymous|No|now", "ann@loop.test|Yes|now"),
                rows(answered, R.id.filter_title, R.id.filter_comment, R.id.filter_date));

        // Row 2 is the first submission, the one with the e-mail and the comment.
        open(answered, 2);
        ListView detail = StreamTabTest.list(activity, R.id.response_list);
        awaitShown("the response", () -> detail.getChildCount() == 5);
        // The first detail row holds the survey name, the e-mail and the comment.
        assertEquals("Lunch|ann@loop.test|Tasty", rows(detail, R.id.survey_name, R.id.email, R.id.comment).get(0));

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back from the detail must return to the submissions list instead of closing the screen.
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fg_filter_list).getVisibility());
    }

    @Test
    public void aQuestionWithoutATypeIsLeftOutAndAnUnansweredQuestionsCountOpensNothing() throws Exception {
        lunchWithThreeSubmissions();
        JSONArray asked = new JSONArray().put(Backend.pointer("Question", StreamTabTest.create("Question",
                new JSONObject().put("label", "Mood")))); // no type
        for (JSONObject question : new JSONObject[] {Backend.question("Back?", "yesNo", "Yes", "No"), Backend.question("Note", "comment")}) {
            asked.put(Backend.pointer("Question", StreamTabTest.create("Question", question)));
        }
        StreamTabTest.create("Survey", new JSONObject().put("title", "Quiz").put("owner", Backend.pointer("_User", ownerId))
                .put("questions", asked));
        LoopActivity activity = reportsTab();
        ListView surveys = StreamTabTest.list(activity, R.id.fg_list);
        List<String> titles = rows(surveys, R.id.item_title);
        // Surveys are opened by the position of their title, without assuming an order.
        open(surveys, titles.indexOf("Lunch"));
        awaitShown("the report", () -> questions(activity).size() == 4);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back from a report hides the detail pane.
        awaitShown("the surveys", () -> activity.findViewById(R.id.fg_detail).getVisibility() == View.GONE);

        open(surveys, titles.indexOf("Quiz")); // its rows are Lunch's, recycled
        // The "Back?" prefix is also required, so stale Lunch rows are not mistaken for Quiz's
        // report.
        awaitShown("Quiz's report", () -> questions(activity).size() == 2 && questions(activity).get(0).startsWith("Back?"));
        // Quiz has no submissions: the counters are empty and each answer shows 0 0%, and "Mood"
        // is missing.
        assertEquals(Arrays.asList("Back?||Yes 0 0%|No 0 0%", "Note|"), questions(activity));
        for (int i = 0; i < report(activity).getChildCount(); i++) {
            View count = report(activity).getChildAt(i).findViewById(R.id.report_submissions_count_layout);
            if (count != null) {
                count.performClick();
            }
            // No count click may open the submissions list when nothing answered the question.
            assertFalse(activity.findViewById(R.id.fg_filter_list).getVisibility() == View.VISIBLE);
        }
    }

    private static View exportButton(ExportSurveyActivity export) {
        // The export button is the same title-bar button the account screens use.
        return export.findViewById(R.id.title).findViewById(R.id.title1).findViewById(R.id.title_btn2);
    }

    private static String message() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static ExportSurveyActivity export(String surveyId) {
        // The survey to export arrives as the "surveyid" extra.
        return Robolectric.buildActivity(ExportSurveyActivity.class, new Intent().putExtra("surveyid", surveyId)).setup().get();
    }

    @Test
    public void exportMailsTheSubmissionsAsCsvToTheFieldOrElseTheAccountsEmail() throws Exception {
        String lunch = signedInWithLunch();
        JSONObject first = submit(lunch, "Again?", "Yes", "Say", "Hot, \"very\"");
        JSONObject second = submit(lunch, "Food?", "**", "E-mail", "bo@loop.test");
        ExportSurveyActivity export = export(lunch);
        EditText field = export.findViewById(R.id.export_email);
        // The field starts out filled with the signed-in account's e-mail.
        assertEquals(email, field.getText().toString());

        String boss = Backend.uniqueEmail();
        field.setText(boss);
        exportButton(export).performClick();
        Backend.await("the success message", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message().equals(export.getString(R.string.export_success_message)));
        JSONObject csv = Backend.mailsTo(boss).get(0).getJSONArray("attachments").getJSONObject(0);
        // Line ends are CRLF, and questions follow the survey's order. A question that wasn't
        // answered gives an empty cell. A value with a comma or quotes is quoted and its quotes
        // doubled: Hot, "very" becomes "Hot, ""very""".
        assertEquals("Date,Device,Again?,Food?,E-mail,Say\r\n"
                + first.getString("createdAt") + ",kiosk,Yes,,,\"Hot, \"\"very\"\"\"\r\n"
                + second.getString("createdAt") + ",kiosk,,**,bo@loop.test,\r\n", csv.getString("content"));

        // An empty field sends the export to the account's e-mail instead.
        field.setText("");
        exportButton(export).performClick();
        Backend.await("the mail to the account", () -> Backend.mailsTo(email).size() == 1);
    }

    @Test
    public void exportTakesNoAddressThatIsNoneAndRefusesAnotherAccountsSurvey() throws Exception {
        String theirs = signedInWithLunch();
        String mine = Backend.uniqueEmail();
        Backend.createAccount(mine, "Mine");
        // Signed in as a second account, which does not own the survey being exported.
        ParseUser.logIn(mine, Backend.PASSWORD);
        ExportSurveyActivity export = export(theirs);
        EditText field = export.findViewById(R.id.export_email);

        field.setText("boss at loop");
        // A value that is not an address disables the button, but an empty one enables it, since
        // the account's address fills in.
        assertFalse(exportButton(export).isEnabled());
        field.setText("");
        assertTrue(exportButton(export).isEnabled());

        exportButton(export).performClick();
        // The export of another account's survey must end on the unknown-error text, with no mail
        // to either account.
        Backend.await("the error message", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message().equals(export.getString(R.string.error_unknown, 101)));
        assertTrue(Backend.mailsTo(mine).isEmpty() && Backend.mailsTo(email).isEmpty());
    }
}

package com.raldavo.loop;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParsePushBroadcastReceiver;
import com.parse.ParseTestSupport;
import com.parse.ParseUser;
import com.raldavo.Backend;
import com.raldavo.stream.StreamItem;
import com.raldavo.widget.LoopPullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Stream tab of the main screen against the backend stand-in: the submissions saved on the
 * server, a response's detail, the reply by e-mail, and the unread badge a push raises.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class StreamTabTest {

    /**
     * Set by signedInWithSurvey; the first test adds a second survey and reads it back to put it
     * on the same account.
     */
    private String ownerId;

    /**
     * Runs after every test, passed or failed, so the next one starts from a reset Parse.
     */
    @After
    public void resetParse() {
        ParseTestSupport.reset();
    }

    /** A signed-in account with a survey of that title; the survey's id. */
    private String signedInWithSurvey(String title) throws Exception {
        String email = Backend.uniqueEmail();
        ownerId = Backend.createAccount(email, "Stream Shop");
        // Signs in before the activity starts, so the stream loads this account's submissions and
        // not another's.
        ParseUser.logIn(email, Backend.PASSWORD);
        return survey(ownerId, title);
    }

    static String create(String className, JSONObject fields) throws Exception {
        // Returns only the new row's objectId; callers use it to build pointers.
        return Backend.call("POST", "classes/" + className, fields).getString("objectId");
    }

    static String survey(String ownerId, String title) throws Exception {
        return create("Survey", new JSONObject().put("title", title).put("owner", Backend.pointer("_User", ownerId)));
    }

    /** A submission as the kiosk saves one, its answers given as type, label, text; the saved row. */
    private static JSONObject submit(String surveyId, String... answers) throws Exception {
        JSONArray responses = new JSONArray();
        // Answers come in triples of type, label and text, so 9 strings make 3 answers. A length
        // that is not a multiple of 3 runs off the array. Every answer gets its own new Question,
        // even when two submissions reuse a label.
        for (int i = 0; i < answers.length; i += 3) {
            String question = create("Question", new JSONObject().put("type", answers[i]).put("label", answers[i + 1]));
            // A null text drops the "text" key, because org.json removes a mapping put with null.
            // That is how an unanswered question is saved.
            responses.put(Backend.pointer("Response", create("Response", new JSONObject()
                    .put("question", Backend.pointer("Question", question)).put("text", answers[i + 2]))));
        }
        // Returns the whole saved row rather than its id, because shownDate needs its createdAt.
        return Backend.call("POST", "classes/Submission", new JSONObject()
                .put("survey", Backend.pointer("Survey", surveyId)).put("responses", responses));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static ListView list(LoopActivity activity, int id) {
        View view = activity.findViewById(id);
        // fg_list may be a plain ListView or the pull-to-refresh wrapper, and only the wrapper's
        // inner list holds the rows.
        return view instanceof ListView ? (ListView) view : ((LoopPullToRefreshListView) view).getCustomRefreshableView();
    }

    /** The stream's rows on screen, newest first. */
    private static List<View> items(LoopActivity activity) {
        List<View> items = new ArrayList<>();
        ListView list = list(activity, R.id.fg_list);
        // A ListView only has children for rows laid out on screen, so the tall h1000dp screen
        // keeps every row counted. The StreamItem check skips header and error rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof StreamItem) {
                items.add(list.getChildAt(i));
            }
        }
        return items;
    }

    /** What the rows show: chip|title|author|digest ("-" when hidden)|time ago. */
    private static List<String> rows(LoopActivity activity) {
        List<String> rows = new ArrayList<>();
        for (View row : items(activity)) {
            // "-" marks a hidden digest, so it is not confused with a visible but empty one.
            String digest = row.findViewById(R.id.comment).getVisibility() == View.VISIBLE ? text(row, R.id.comment) : "-";
            rows.add(text(row, R.id.rate) + "|" + text(row, R.id.title) + "|" + text(row, R.id.email) + "|"
                    + digest + "|" + text(row, R.id.date));
        }
        return rows;
    }

    private static void awaitRows(LoopActivity activity, int count) throws Exception {
        Backend.await(count + " stream rows", () -> rows(activity).size() == count);
    }

    private static int chipColour(LoopActivity activity, int row) {
        return ((TextView) items(activity).get(row).findViewById(R.id.rate)).getCurrentTextColor();
    }

    /** A finger pulling the list down past its header and letting go. */
    static void pull(View view) {
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. The finger
        // lands at y 0, moves through 20 and 40, then on to 1000, far past the header's height,
        // before it lifts, so the release starts a refresh.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        for (int y : new int[] {20, 40, 1000}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1000, 0));
    }

    /** Taps the stream row (0 = newest) and returns the detail's rows: label|chip|answer. */
    private static List<String> open(LoopActivity activity, int row) throws Exception {
        ListView list = list(activity, R.id.fg_list);
        View item = items(activity).get(row);
        // performItemClick needs the adapter position, which counts header views, so it is taken
        // from the view and not from the row index.
        list.performItemClick(item, list.getPositionForView(item), 0);
        ListView detail = list(activity, R.id.response_list);
        Backend.await("the detail", () -> detail.getChildCount() > 0);
        List<String> rows = new ArrayList<>();
        // Starts at 1 because child 0 is the header, which the tests read on their own.
        for (int i = 1; i < detail.getChildCount(); i++) {
            View answer = detail.getChildAt(i);
            rows.add(text(answer, R.id.title) + "|" + text(answer, R.id.rate) + "|" + text(answer, R.id.answer));
        }
        return rows;
    }

    private static String shownDate(JSONObject saved) throws Exception {
        // createdAt is an ISO-8601 instant, which Instant.parse reads. It is formatted in the
        // default zone and locale: an unpadded month, a padded day and a 12-hour clock.
        return new SimpleDateFormat("M/dd/yy, h:mm a").format(Date.from(Instant.parse(saved.getString("createdAt"))));
    }

    @Test
    public void streamListsOwnLiveSubmissionsNewestFirstAndReloadsOnPullAndReconnect() throws Exception {
        String lunch = signedInWithSurvey("Lunch");
        submit(lunch, "star", "Food?", "****", "email", "E-mail", "ann@loop.test", "comment", "Say", "Tasty");
        submit(lunch, "yesNo", "Again?", "No");
        // A survey flagged deleted hides its submission, and another account's survey hides its
        // submission too, so only Lunch's two rows show.
        String gone = survey(ownerId, "Gone");
        submit(gone, "star", "Food?", "*****");
        Backend.call("PUT", "classes/Survey/" + gone, new JSONObject().put("deleted", true));
        submit(survey(Backend.createAccount(Backend.uniqueEmail(), "Other Shop"), "Theirs"), "star", "Food?", "***");

        LoopActivity activity = Robolectric.setupActivity(LoopActivity.class);
        awaitRows(activity, 2);
        // The newest row comes first. "No" shows as the chip N and four stars as 4. A submission
        // without an e-mail answer shows Anonymous.
        assertEquals(Arrays.asList("N|Lunch|Anonymous|-|now", "4|Lunch|ann@loop.test|Tasty|now"), rows(activity));
        assertEquals(activity.getResources().getColor(R.color.rating_bad_color), chipColour(activity, 0));
        assertEquals(activity.getResources().getColor(R.color.rating_good_color), chipColour(activity, 1));

        // With no star answer the chip shows the numerical 9, and the comment becomes the digest.
        submit(lunch, "comment", "Say", "Fine", "numerical", "Score?", "9");
        pull(activity.findViewById(R.id.fg_list));
        awaitRows(activity, 3);
        assertEquals("9|Lunch|Anonymous|Fine|now", rows(activity).get(0));
        assertEquals(activity.getResources().getColor(R.color.rating_good_color), chipColour(activity, 0));

        submit(lunch, "yesNo", "Again?", "Yes");
        // A connectivity broadcast that reports a network reloads the stream without any pull.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        awaitRows(activity, 4);
        assertEquals("Y|Lunch|Anonymous|-|now", rows(activity).get(0));

        // A reload the server refuses (the session was ended elsewhere) ends the pull on the error row.
        Backend.call("DELETE", "classes/_Session/" + Backend.find("_Session", new JSONObject().put("sessionToken",
                ParseUser.getCurrentUser().getSessionToken())).getJSONObject(0).getString("objectId"), null);
        pull(activity.findViewById(R.id.fg_list));
        Backend.await("the error row", () -> {
            // Each poll advances the main looper 200 ms, so posted UI work and the pull's
            // animation can finish.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The first row after the header views is where the error row shows.
            View first = list(activity, R.id.fg_list).getChildAt(list(activity, R.id.fg_list).getHeaderViewsCount());
            return first instanceof TextView && ((TextView) first).getText().toString().equals(activity.getString(R.string.error_item_text));
        });
    }

    @Test
    public void tappingARowShowsTheHeaderThenEachQuestionAndAnswer() throws Exception {
        String lunch = signedInWithSurvey("Lunch");
        // The last two answers are null, so they are saved without text.
        JSONObject saved = submit(lunch, "numerical", "Score?", "7", "star", "Food?", "**",
                "email", "E-mail", "bo@loop.test", "comment", "Say", "Cold", "star", "Look?", null, "yesNo", "Again?", null);
        LoopActivity activity = Robolectric.setupActivity(LoopActivity.class);
        awaitRows(activity, 1);

        List<String> answers = open(activity, 0);
        View header = list(activity, R.id.response_list).getChildAt(0);
        // The header's chip shows the star answer's 2, not the numerical 7 asked first.
        assertEquals(Arrays.asList("Lunch", "2", "bo@loop.test", "Cold", shownDate(saved)), Arrays.asList(
                text(header, R.id.survey_name), text(header, R.id.rate), text(header, R.id.email),
                text(header, R.id.comment), text(header, R.id.date)));
        assertEquals(Arrays.asList("Score?|7|7", "Food?|2|**", "E-mail||bo@loop.test", "Say||Cold", "Look?||", "Again?||"),
                answers); // unanswered: no chip
    }

    @Test
    public void tappingTheAuthorsEmailStartsAReplyAndAnAnonymousOneNothing() throws Exception {
        String lunch = signedInWithSurvey("Lunch");
        submit(lunch, "yesNo", "Again?", "Yes");
        // Saved last, so this submission is row 0, the one with an e-mail.
        JSONObject saved = submit(lunch, "email", "E-mail", "cy@loop.test", "star", "Food?", "*****");
        LoopActivity activity = Robolectric.setupActivity(LoopActivity.class);
        awaitRows(activity, 2);

        open(activity, 0);
        list(activity, R.id.response_list).getChildAt(0).findViewById(R.id.email).performClick();
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, reply.getAction());
        assertEquals("message/rfc822", reply.getType());
        assertEquals(Arrays.asList(""), Arrays.asList(reply.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("Re: Lunch", reply.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is a separator, the shown date, each label above its answer, then the footer.
        assertEquals("\n----\n" + shownDate(saved) + "\nE-mail\ncy@loop.test\nFood?\n*****\n"
                + "Powered by Loop\nhttp://feedback.example\n", reply.getStringExtra(Intent.EXTRA_TEXT));

        // Back closes the detail and returns to the stream list; it does not finish the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fg_list).getVisibility());
        // Row 1 is the older, anonymous submission, and tapping its author starts nothing.
        open(activity, 1);
        View email = list(activity, R.id.response_list).getChildAt(0).findViewById(R.id.email);
        assertEquals("Anonymous", ((TextView) email).getText().toString());
        email.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pushesAwayFromTheStreamTabShowOnItsBadgeTillTheStreamListsThem() throws Exception {
        String lunch = signedInWithSurvey("Lunch");
        // The business's push channel is "biz_" followed by the business objectId on the user.
        String channel = "biz_" + Backend.call("GET", "users/" + ownerId, null).getJSONObject("business").getString("objectId");
        // An installation subscribed to the channel, so the server records pushes sent to it.
        Backend.call("POST", "installations", new JSONObject().put("installationId", UUID.randomUUID().toString())
                .put("deviceType", "android").put("deviceToken", "token-" + channel).put("channels", new JSONArray().put(channel)));
        LoopActivity activity = Robolectric.setupActivity(LoopActivity.class);
        Backend.await("the empty stream", () -> activity.findViewById(R.id.nodata_layout) != null);

        submit(lunch, "star", "Food?", "***");
        Backend.await("the push", () -> Backend.pushesTo(channel).size() == 1);
        assertEquals("New response to Lunch", Backend.pushesTo(channel).get(0).getString("alert"));
        Intent push = new Intent(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE)
                .putExtra(ParsePushBroadcastReceiver.KEY_PUSH_CHANNEL, channel)
                .putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, Backend.pushesTo(channel).get(0).toString());
        // The unread count is kept under "badge_number" in the "MakeSurvey" preferences.
        android.content.SharedPreferences prefs = activity.getSharedPreferences("MakeSurvey", Context.MODE_PRIVATE);

        // A push that arrives while the Stream tab shows leaves the count at 0.
        activity.sendBroadcast(push);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, prefs.getInt("badge_number", 0));

        activity.findViewById(R.id.loop_menu_report).performClick();
        submit(lunch, "yesNo", "Again?", "Yes");
        submit(lunch, "yesNo", "Again?", "No");
        Backend.await("the pushes", () -> Backend.pushesTo(channel).size() == 3);
        // subList(1, 3) takes the two pushes sent after leaving the tab; the first was already
        // delivered.
        for (JSONObject data : Backend.pushesTo(channel).subList(1, 3)) {
            activity.sendBroadcast(new Intent(push).putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, data.toString()));
        }
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(2, prefs.getInt("badge_number", 0));
        TextView badge = (TextView) activity.findViewById(R.id.tab_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        // Returning to the Stream tab hides the badge, zeroes the count, and lists all three
        // submissions.
        activity.findViewById(R.id.loop_menu_response).performClick();
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, prefs.getInt("badge_number", 0));
        awaitRows(activity, 3);
    }
}

/*
 * Robolectric tests of app start-up. They check that LoopMainActivity routes to AccountActivity
 * when no Parse user is logged in and to LoopActivity when one is. They time the intro's hint
 * pages and check that signing in through LoginAccountActivity gives the current installation its
 * business channel. The helpers read what Robolectric's shadows recorded: the started intents and
 * the resources the backgrounds came from. Two tests log in through Parse, so the Parse support is
 * reset after every test.
 */
package com.raldavo.loop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.parse.ParseInstallation;
import com.parse.ParseTestSupport;
import com.parse.ParseUser;
import com.raldavo.Backend;
import com.raldavo.account.AccountActivity;
import com.raldavo.account.LoginAccountActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the launcher's routing, the intro pages, and the session a sign-in starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs after every test, whatever its outcome, so the login done by the signed-in tests goes
     * through ParseTestSupport.reset before the next test.
     */
    @After
    public void resetParse() {
        ParseTestSupport.reset();
    }

    /**
     * getNextStartedActivity removes the intent it returns from Robolectric's queue, so each call
     * reports the next start. The result is null when nothing (more) was started.
     */
    private static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Gives the drawable resource id that the background was inflated from, so pages can be
     * compared with R.drawable ids.
     */
    private static int backgroundRes(View page) {
        return shadowOf(page.getBackground()).getCreatedFromResId();
    }

    /** Whether one of the switcher's two pages shows that hint text over that image. */
    private static boolean showsHint(ViewSwitcher switcher, String text, int image) {
        // Looks at both children, not only getCurrentView, so a match counts whichever page the
        // switcher put the hint on.
        for (int i = 0; i < switcher.getChildCount(); i++) {
            View page = switcher.getChildAt(i);
            // A page with no background is skipped before backgroundRes is called, since that
            // needs a drawable to shadow.
            if (page.getBackground() != null && backgroundRes(page) == image
                    && text.equals(((TextView) page.findViewById(R.id.hint)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void signedOutStartShowsIntroThenAHintPageEveryFourSeconds() {
        // setupActivity takes the launcher through create, start and resume. Nobody is logged in
        // here, so its routing starts the account screen.
        LoopMainActivity main = Robolectric.setupActivity(LoopMainActivity.class);
        assertEquals(AccountActivity.class.getName(), started(main));

        AccountActivity intro = Robolectric.setupActivity(AccountActivity.class);
        ViewSwitcher switcher = (ViewSwitcher) intro.findViewById(R.id.account_switcher);
        // Before any time passes, the intro shows its own background, not a hint image.
        assertEquals(R.drawable.intro_background, backgroundRes(switcher.getCurrentView()));
        String[] hints = intro.getResources().getStringArray(R.array.account_hint);

        // The timing is pinned from both sides. At 3900 ms hint 0 over intro1 must not show yet,
        // and 100 ms later, at 4000 ms, it must. Another 4 s then brings hint 1 over intro2.
        shadowOf(intro.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertFalse(showsHint(switcher, hints[0], R.drawable.intro1));
        shadowOf(intro.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(showsHint(switcher, hints[0], R.drawable.intro1));
        shadowOf(intro.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(showsHint(switcher, hints[1], R.drawable.intro2));
    }

    @Test
    public void signedInStartOpensTheMainScreen() throws Exception {
        // A fresh account plus ParseUser.logIn gives the launcher a current user before it is
        // created.
        String email = Backend.uniqueEmail();
        Backend.createAccount(email, "Signed In");
        ParseUser.logIn(email, Backend.PASSWORD);

        LoopMainActivity main = Robolectric.setupActivity(LoopMainActivity.class);
        assertEquals(LoopActivity.class.getName(), started(main));
    }

    @Test
    public void signInSubscribesTheInstallationToItsBusinessChannel() throws Exception {
        String email = Backend.uniqueEmail();
        String userId = Backend.createAccount(email, "Channel Shop");
        // The user record's business pointer gives the id the expected channel name is built from.
        String businessId = Backend.call("GET", "users/" + userId, null)
                .getJSONObject("business").getString("objectId");
        LoginAccountActivity login = Robolectric.setupActivity(LoginAccountActivity.class);
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(Backend.PASSWORD);
        // The sign-in button sits inside the title bar's first item, as title_btn2.
        login.findViewById(R.id.title).findViewById(R.id.title1).findViewById(R.id.title_btn2).performClick();

        String installationId = ParseInstallation.getCurrentInstallation().getInstallationId();
        JSONObject where = new JSONObject().put("installationId", installationId);
        // The installation is saved asynchronously after sign-in, so the backend is polled until
        // exactly one installation with this id has a channels array.
        Backend.await("the channel", () -> {
            JSONArray found = Backend.find("_Installation", where);
            return found.length() == 1 && found.getJSONObject(0).optJSONArray("channels") != null;
        });
        JSONArray channels = Backend.find("_Installation", where).getJSONObject(0).getJSONArray("channels");
        // Exactly one channel is expected, "biz_" followed by the business objectId, e.g.
        // ["biz_abc"] for business abc.
        assertEquals("[\"biz_" + businessId + "\"]", channels.toString());
    }
}

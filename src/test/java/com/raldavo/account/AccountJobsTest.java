/*
 * Drives the intro, sign-in and create-account screens under Robolectric against a Parse server
 * reached over HTTP. Each test seeds accounts through Backend with the master key, fills fields
 * and clicks the title-bar button, then polls with Backend.await. The main looper runs until an
 * alert message or a started activity appears, because the app's Parse calls finish in the
 * background. Parse's static setup is cleared after every test, so each test's application
 * initialises it again.
 */
package com.raldavo.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.parse.ParseTestSupport;
import com.raldavo.Backend;
import com.raldavo.loop.LoopActivity;
import com.raldavo.loop.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs from the intro screen, against the backend stand-in: sign in, create an
 * account, reset a forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @After
    public void resetParse() {
        // Without this, the next test's application would find Parse already initialised from the
        // previous one.
        ParseTestSupport.reset();
    }

    /**
     * Opens a screen the way a user does: it clicks the intro button, takes the intent that click
     * started and builds the activity from that same intent, so its extras carry over. If nothing
     * was started, next is null and the test fails there.
     */
    private static <T extends android.app.Activity> T open(AccountActivity intro, int button, Class<T> type) {
        intro.findViewById(button).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static TextView titleButton(android.app.Activity activity) {
        // The submit button sits inside the shared title bar, reached through the nested title and
        // title1 views.
        return (TextView) activity.findViewById(R.id.title).findViewById(R.id.title1).findViewById(R.id.title_btn2);
    }

    private static String message() {
        // Callers first check that an alert dialog exists; String.valueOf turns a null message
        // into "null" instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static void awaitStart(android.app.Activity activity, Class<?> type) throws Exception {
        Backend.await(type.getSimpleName(), () -> {
            // peekNextStartedActivity leaves the intent queued, so repeated polls don't consume it
            // the way getNextStartedActivity would.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void signInNeedsBothFieldsAndOpensMainScreenOnlyWithRightPassword() throws Exception {
        String email = Backend.uniqueEmail();
        // The user exists on the server before the screen opens, so only the password decides the
        // outcome.
        Backend.createAccount(email, "Corner Cafe");
        AccountActivity intro = Robolectric.setupActivity(AccountActivity.class);
        LoginAccountActivity login = open(intro, R.id.sign_in, LoginAccountActivity.class);

        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        // With only the e-mail filled the button stays disabled; it enables once the password also
        // has text.
        assertFalse(titleButton(login).isEnabled());
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong-pw");
        assertTrue(titleButton(login).isEnabled());

        // The wrong password must bring up the auth error dialog and start no screen.
        titleButton(login).performClick();
        Backend.await("the error message", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message().equals(login.getString(R.string.auth_error)));
        // Checked only after the dialog has appeared, when the failed sign-in has finished.
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.login_password)).setText(Backend.PASSWORD);
        // The same screen with the right password; the main screen is awaited because the login
        // runs in the background.
        titleButton(login).performClick();
        awaitStart(login, LoopActivity.class);
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void onATabletTheIntroPagesTurnUntilTheIntroIsClosed() {
        ActivityController<AccountActivity> intro = Robolectric.buildActivity(AccountActivity.class).setup();
        ViewSwitcher pages = (ViewSwitcher) intro.get().findViewById(R.id.account_switcher);
        int first = pages.getDisplayedChild();
        // Advancing the main looper's clock by 4.1 seconds must turn the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertTrue(pages.getDisplayedChild() != first);

        // Once the activity is destroyed, another 4.1 seconds must leave the page where it was, so
        // the page turning stops with the activity.
        intro.pause().stop().destroy();
        int last = pages.getDisplayedChild();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals(last, pages.getDisplayedChild());
    }

    @Test
    public void createAccountSavesUserAndBusinessAfterOneRestrictedDomainWarning() throws Exception {
        // The e-mail has mixed case, and the user is later found under its lower-cased form, so
        // the test requires sign-up to lower-case it.
        String email = "New" + System.nanoTime() + "@Example.com";
        AccountActivity intro = Robolectric.setupActivity(AccountActivity.class);
        CreateAccountActivity create = open(intro, R.id.sign_up, CreateAccountActivity.class);
        ((EditText) create.findViewById(R.id.create_business)).setText("Bakery Blue");
        ((EditText) create.findViewById(R.id.create_twitter)).setText("bakeryblue");
        ((EditText) create.findViewById(R.id.create_email)).setText(email);
        ((EditText) create.findViewById(R.id.create_password)).setText(Backend.PASSWORD);
        // The restricted list loads in the background. Waiting for it means the click below meets
        // the list already filled.
        Backend.await("the restricted domains", () -> !create.restrictedDomains.isEmpty());

        // The first click on the unchanged fields must only warn and start nothing.
        titleButton(create).performClick();
        Backend.await("the domain warning", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message().equals(create.getString(R.string.field_restricted_domain_text)));
        assertNull(shadowOf(create).getNextStartedActivity());

        // A second click with the same fields goes ahead, so the warning is shown once and doesn't
        // block.
        titleButton(create).performClick();
        awaitStart(create, LoopActivity.class);
        // Exactly one user may carry the lower-cased e-mail as its username.
        JSONArray users = Backend.find("_User", new JSONObject().put("username", email.toLowerCase()));
        assertEquals(1, users.length());
        // The Business is read through the pointer sign-up stored on the user, and it must hold
        // both the name and the Twitter handle.
        JSONObject business = Backend.call("GET", "classes/Business/"
                + users.getJSONObject(0).getJSONObject("business").getString("objectId"), null);
        assertEquals("Bakery Blue", business.getString("name"));
        assertEquals("bakeryblue", business.getString("twitterHandle"));
    }

    @Test
    public void createAccountWithTakenEmailShowsEmailTaken() throws Exception {
        String email = Backend.uniqueEmail();
        Backend.createAccount(email, "First");
        // Opened directly, without the intro, since only the sign-up outcome matters here.
        CreateAccountActivity create = Robolectric.setupActivity(CreateAccountActivity.class);
        ((EditText) create.findViewById(R.id.create_business)).setText("Second");
        ((EditText) create.findViewById(R.id.create_email)).setText(email);
        ((EditText) create.findViewById(R.id.create_password)).setText(Backend.PASSWORD);

        // The e-mail already belongs to "First", so the taken message must appear and no screen
        // may start.
        titleButton(create).performClick();
        Backend.await("the taken message", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message().equals(create.getString(R.string.signup_email_taken)));
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordMailsTheResetLinkAndAsksAgainForUnknownEmail() throws Exception {
        String email = Backend.uniqueEmail();
        Backend.createAccount(email, "Reset Shop");
        LoginAccountActivity login = Robolectric.setupActivity(LoginAccountActivity.class);

        // The link opens a dialog that asks for an e-mail.
        login.findViewById(R.id.login_forget).performClick();
        // An address no user has must bring the asking dialog back, with its input field showing.
        submitEmail("nobody" + System.nanoTime() + "@loop.test");
        Backend.await("the email dialog again", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.input_text) != null);

        // A known address leads to the success message and a mail in the outbox whose text carries
        // the reset path.
        submitEmail(email);
        Backend.await("the success message", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message().equals(login.getString(R.string.password_reset_success_text)));
        Backend.await("the reset mail", () -> !Backend.mailsTo(email).isEmpty());
        assertTrue(Backend.mailsTo(email).get(0).getString("text").contains("request_password_reset"));
    }

    private static void submitEmail(String email) {
        // Runs the main looper first so a dialog posted by the preceding click is showing before
        // it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.input_text)).setText(email);
        dialog.findViewById(R.id.input_ok).performClick();
    }
}

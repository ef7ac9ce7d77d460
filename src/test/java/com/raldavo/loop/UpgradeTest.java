/*
 * Robolectric tests of UpgradeAccountActivity: the two products it lists with their prices, and
 * the two purchase paths. IabHelper.setPurchasesSucceedForTests decides whether a purchase reports
 * paid and is reset after every test. buy performs the round trip through the purchase screen, and
 * awaitError polls the latest alert dialog for error_unknown formatted with a given code. In both
 * paths the screen stays open.
 */
package com.raldavo.loop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.parse.ParseTestSupport;
import com.raldavo.Backend;
import com.raldavo.billing.util.IabHelper;
import com.raldavo.survey.SurveyManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The upgrade screen with the billing stand-in, which answers unpaid, and the backend's purchase
 * verification, which refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private ActivityController<UpgradeAccountActivity> controller;

    @Before
    public void openAsSettingsDoes() throws Exception {
        Backend.signIn("Upgrade Shop");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeAccountActivity.class);
        controller = Robolectric.buildActivity(UpgradeAccountActivity.class, intent).setup();
    }

    @After
    public void reset() {
        IabHelper.setPurchasesSucceedForTests(false);
        ParseTestSupport.reset();
    }

    private String text(int item, int view) {
        return ((TextView) controller.get().findViewById(item).findViewById(view)).getText().toString();
    }

    /** Taps a product; its purchase screen comes in front and returns. */
    private void buy(int item) {
        UpgradeAccountActivity upgrade = controller.get();
        upgrade.findViewById(item).performClick();
        // The product click starts the purchase screen for a result. Pausing before the result and
        // resuming after it gives the lifecycle the upgrade screen sees when another screen was in
        // front.
        Intent purchase = shadowOf(upgrade).getNextStartedActivityForResult().intent;
        controller.pause();
        shadowOf(upgrade).receiveResult(purchase, Activity.RESULT_OK, null);
        controller.resume();
    }

    private void awaitError(Object code) throws Exception {
        // The expected text is error_unknown formatted with the code, e.g. with 6 for the unpaid
        // path.
        String expected = controller.get().getString(R.string.error_unknown, code);
        Backend.await("error " + code, () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the handler's 100 ms delay
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing()
                    && expected.equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
    }

    @Test
    public void listsBothProductsWithPricesAndATapEndsUnpaidWithTheError() throws Exception {
        // The product titles end in a space, so the assertions keep it.
        assertEquals("Pro annual ", text(R.id.upgrade_year, R.id.upgrade_title));
        assertEquals("$99.00", text(R.id.upgrade_year, R.id.upgrade_price));
        assertEquals("Pro monthly ", text(R.id.upgrade_month, R.id.upgrade_title));
        assertEquals("$15.00", text(R.id.upgrade_month, R.id.upgrade_price));

        // With purchases left unpaid, buying the monthly product ends in the error with code 6.
        buy(R.id.upgrade_month);
        awaitError(6);
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void aPaidPurchaseIsRefusedByTheVerificationAndStaysUnpaid() throws Exception {
        IabHelper.setPurchasesSucceedForTests(true);
        buy(R.id.upgrade_year);
        // Calls the verification function directly with an empty body to learn the status it
        // answers. The dialog must then show that same status as its code.
        int status = Backend.call("POST", "functions/verifyInAppPaymentTransaction", new JSONObject())
                .getJSONObject("result").getInt("status");
        awaitError(status);
        assertFalse(controller.get().isFinishing());
        // After the refused verification, neither AppUtils.isPremium nor SurveyManager.isPro is
        // set.
        assertFalse(AppUtils.isPremium || SurveyManager.isPro);
    }
}

/*
 * Screen for buying the pro subscription. onCreate builds the views and starts billing setup. The
 * listeners then query the monthly and annual products, show them through UpgradeHandler, start a
 * purchase on tap and verify a completed purchase with a Parse cloud function. The listener
 * classes use this activity's package-visible fields, and each checks billingHelper for null,
 * which onDestroy sets after disposing the helper, so no work runs after teardown. Messages
 * produced during a purchase wait in pendingMessage until onResume.
 */
package com.raldavo.loop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldavo.billing.util.IabHelper;
import com.raldavo.billing.util.Inventory;
import com.raldavo.billing.util.InventoryListener;
import com.raldavo.billing.util.Purchase;
import com.raldavo.billing.util.PurchaseListener;
import com.raldavo.billing.util.SkuDetails;
import com.raldavo.dialog.DialogManager;
import com.raldavo.widget.LoopTitleBar;
import com.parse.ParseAnalytics;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseCloud;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;

public class UpgradeAccountActivity extends android.support.v4.app.FragmentActivity {

    private LoopTitleBar titleBar;
    private TextView titleView;
    private UpgradeAccountItem yearItem, monthItem;
    /**
     * Shown until the inventory arrives or setup fails; UpgradeHandler or SetupFinishedListener
     * hides it.
     */
    ProgressBar loadingBar;
    LinearLayout contentLayout;

    /**
     * Null once onDestroy runs; the listeners return early when they find it null.
     */
    IabHelper billingHelper;
    DialogManager dialogHelper;
    /**
     * Set together with pendingMessage by PurchaseFinishedListener; onResume clears it and sends
     * the message.
     */
    boolean hasPendingMessage = false;
    Message pendingMessage;

    InventoryListener inventoryListener = new InventoryListenerImpl(this);

    Handler handler = new UpgradeHandler(this);

    private View.OnClickListener doneClickListener = new DoneClickListener(this);
    private View.OnClickListener monthlyClickListener = new MonthlyClickListener(this);
    private View.OnClickListener annualClickListener = new AnnualClickListener(this);

    PurchaseListener purchaseListener = new PurchaseFinishedListener(this);

    /**
     * Shows each product row only when the inventory has details for it, and the divider follows
     * the annual row. When both products exist, the monthly description replaces the annual one in
     * titleView because it is set last.
     */
    void showInventory(Inventory inventory_p) {
        final SkuDetails year = inventory_p
                .getSkuDetails("pro_annual_99");
        if (year != null) {
            titleView.setText(year.getDescription());
            yearItem.setOnClickListener(this.annualClickListener);
            yearItem.setItem(
                    stripSuffix(year.getTitle()),
                    year.getPrice());
            yearItem.setVisibility(View.VISIBLE);
            findViewById(R.id.upgrade_divider).setVisibility(View.VISIBLE);
        } else {
            yearItem.setVisibility(View.GONE);
            findViewById(R.id.upgrade_divider).setVisibility(View.GONE);
        }
        final SkuDetails month = inventory_p
                .getSkuDetails("pro_monthly_15");
        if (month != null) {
            // Summary of the monthly product; built but not used
            String monthDetails = "Moth : " + month.getDescription() + " \n"
                    + month.getPrice() + " \n" + month.getSku() + " \n" + month.getTitle()
                    + " \n" + month.getType() + " \n";
            titleView.setText(month.getDescription());
            monthItem.setItem(stripSuffix(month.getTitle()), month.getPrice());
            monthItem.setOnClickListener(this.monthlyClickListener);
            monthItem.setVisibility(View.VISIBLE);
        } else {
            monthItem.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the text before the first '(' of a store title, so "Pro (Loop)" becomes "Pro "; the
     * title must contain '('.
     */
    private String stripSuffix(String title_p) {
        return title_p.substring(0, title_p.indexOf("("));
    }

    private void initViews() {
        this.dialogHelper = new DialogManager(this.getSupportFragmentManager());
        this.titleBar = (LoopTitleBar) this.findViewById(R.id.title);
        // The done button triggers DoneClickListener, which closes the screen.
        this.titleBar.showTitleWithText(0,
                this.getString(R.string.account_title), false, "", null, true,
                this.getString(R.string.button_done),
                this.doneClickListener);
        this.loadingBar = (ProgressBar) findViewById(R.id.upgrade_loading);
        this.contentLayout = (LinearLayout) findViewById(R.id.upgrade_layout);
        this.titleView = (TextView) this.findViewById(R.id.upgrade_title);
        this.yearItem = (UpgradeAccountItem) this
                .findViewById(R.id.upgrade_year);
        this.monthItem = (UpgradeAccountItem) this
                .findViewById(R.id.upgrade_month);
        // Setup runs asynchronously and SetupFinishedListener continues the flow, so billingHelper
        // is assigned before startSetup is called.
        billingHelper = new IabHelper(LoopApplication
                .getInstance(), LoopApplication.publicKey);
        this.billingHelper.setDebugLogging(true);
        this.billingHelper.startSetup(new SetupFinishedListener(this));
    }

    /**
     * finish comes first so the slide-down animation applies to this screen's exit.
     */
    final void closeActivity() {
        this.finish();
        AppUtils.animateBottomDown(this);
    }

    public void verifyPurchase(final Purchase purchase_p) {
        ParseAnonymousUtils.isLinked(
                ParseUser.getCurrentUser());
        // Sends the user id, transaction id, product id, date and receipt, with type
        // "Google_Play". A current Parse user is required because its object id is read directly.
        final Map params = new HashMap();
        params.put(
                "userId",
                ParseUser.getCurrentUser().getObjectId());
        params.put("transactionId",
                purchase_p.getTransactionId());
        params.put("productId",
                purchase_p.getProductId());
        params.put("date",
                purchase_p.getDate());
        params.put(
                "receipt",
                purchase_p.getReceipt());
        params.put("type", "Google_Play");
        // The reply goes to VerifyTransactionCallback, which dismisses the loading dialog and
        // grants pro status on success.
        ParseCloud.callFunctionInBackground(
                "verifyInAppPaymentTransaction",
                params, new VerifyTransactionCallback(this));
    }

    @Override
    protected void onActivityResult(final int requestCode_p,
                                    final int resultCode_p, final Intent data_p) {
        // Results are ignored after teardown. Otherwise the billing helper handles a result first,
        // and only results it does not handle reach the superclass.
        Log.d("UpgradeAccount", "onActivityResult(" + requestCode_p + ","
                + resultCode_p + "," + data_p);

        // Pass on the activity result to the helper for handling
        if ((this.billingHelper == null) || this.isDestroyed()) {
            // Helper gone or activity destroyed: nothing to do
        } else if (!this.billingHelper.handleActivityResult(requestCode_p,
                resultCode_p, data_p)) {
            super.onActivityResult(requestCode_p, resultCode_p, data_p);
        } else {
            Log.d("UpgradeAccount",
                    "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState_p) {
        super.onCreate(savedInstanceState_p);
        this.setContentView(R.layout.updgrade_account);
        ParseAnalytics.trackAppOpened(this
                .getIntent());
        this.initViews();
    }

    @Override
    protected void onDestroy() {
        // Disposing the helper and setting it to null tells the pending listeners to stop.
        if (this.billingHelper != null) {
            this.billingHelper.dispose();
            this.billingHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(final int keyCode_p, final KeyEvent event_p) {
        // While dialogHelper.canDismiss() is true, every key release is reported handled and
        // nothing else happens. Otherwise back closes the screen with its animation and other keys
        // go to the superclass.
        boolean handled = true;
        if (!this.dialogHelper.canDismiss()) {
            if (event_p.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                this.closeActivity();
            } else {
                handled = super.onKeyUp(keyCode_p, event_p);
            }
        }
        return handled;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before sending, so a stored message goes out once per purchase
        // result.
        if (this.hasPendingMessage) {
            this.hasPendingMessage = false;
            this.handler.sendMessage(this.pendingMessage);
        }
    }

}

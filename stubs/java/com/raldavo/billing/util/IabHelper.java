package com.raldavo.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play in-app billing (no registry serves it), which answers unpaid. Setup
 * succeeds and the inventory answers the asked products from the stand-in's own list. A purchase
 * starts the stand-in purchase screen for a result and, when that returns, answers a failure: nothing is
 * paid, unless a test has called setPurchasesSucceedForTests(true). It checks no signature and
 * holds no key.
 */
public class IabHelper {

    /** The response of an unpaid purchase: Play's general error. */
    private static final int UNPAID = 6;

    private static final Map<String, SkuDetails> PRODUCTS = new LinkedHashMap<String, SkuDetails>();
    static {
        PRODUCTS.put("pro_monthly_15", new SkuDetails("pro_monthly_15", "inapp", "$15.00",
                "Pro monthly (Loop)", "Loop Pro: unlimited questions and surveys, billed every month."));
        PRODUCTS.put("pro_annual_99", new SkuDetails("pro_annual_99", "inapp", "$99.00",
                "Pro annual (Loop)", "Loop Pro: unlimited questions and surveys, billed every year."));
    }

    private static boolean purchasesSucceed;

    private boolean debugLogging;
    private int requestCode;
    private String sku;
    private PurchaseListener purchaseListener;

    /** The key is not kept: the stand-in verifies no signature. */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void setDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(SetupListener listener) {
        log("Setup.");
        // Answers at once with success; Play's setup answers only after its billing service
        // connects.
        listener.onSetupFinished(new IabResult(0, "Setup successful."));
    }

    /** Answers each asked sku that the stand-in's product list holds. */
    public void queryInventory(List skus, InventoryListener listener) {
        Inventory inventory = new Inventory();
        for (Object asked : skus) {
            if (PRODUCTS.containsKey(asked)) {
                inventory.add(PRODUCTS.get(asked));
            }
        }
        log("Inventory: " + skus);
        listener.onQueryFinished(new IabResult(0, "Inventory refreshed."), inventory);
    }

    /** The answer comes when the purchase screen returns, through handleActivityResult. */
    public void startPurchase(Activity activity, String sku, int requestCode, PurchaseListener listener,
                              String payload) {
        log("Purchase of " + sku);
        this.sku = sku;
        this.requestCode = requestCode;
        this.purchaseListener = listener;
        // Opens the stub screen instead of Play's purchase flow; the payload is ignored.
        activity.startActivityForResult(new Intent(activity, PurchaseActivity.class), requestCode);
    }

    /** True when the result is that of the pending purchase, which is then answered. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != this.requestCode) {
            return false;
        }
        PurchaseListener listener = purchaseListener;
        purchaseListener = null;
        if (purchasesSucceed) {
            listener.onPurchaseFinished(new IabResult(0, "Success."), new Purchase(sku, System.currentTimeMillis()));
        } else {
            listener.onPurchaseFinished(new IabResult(UNPAID, "Not paid: the billing stand-in takes no payment."), null);
        }
        return true;
    }

    public void dispose() {
        purchaseListener = null;
    }

    /** For tests only: purchases succeed (true) or answer unpaid again (false). */
    public static void setPurchasesSucceedForTests(boolean succeed) {
        purchasesSucceed = succeed;
    }

    private void log(String message) {
        if (debugLogging) {
            Log.d("IabHelper", message);
        }
    }
}

package com.raldavo.billing.util;

/**
 * Stand-in for Google Play in-app billing (no registry serves it), which answers unpaid:
 * the answer to IabHelper.startPurchase (a null purchase when unpaid).
 */
public interface PurchaseListener {
    void onPurchaseFinished(IabResult result, Purchase purchase);
}

package com.raldavo.billing.util;

/**
 * Stand-in for Google Play in-app billing (no registry serves it), which answers unpaid:
 * the answer to IabHelper.queryInventory.
 */
public interface InventoryListener {
    void onQueryFinished(IabResult result, Inventory inventory);
}

package com.raldavo.billing.util;

/**
 * Stand-in for Google Play in-app billing (no registry serves it), which answers unpaid:
 * the answer to IabHelper.startSetup.
 */
public interface SetupListener {
    void onSetupFinished(IabResult result);
}

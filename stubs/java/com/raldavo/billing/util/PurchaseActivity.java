package com.raldavo.billing.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Google Play's purchase screen (no registry serves it): it closes at once, and
 * IabHelper answers the purchase when its result comes back.
 */
public class PurchaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}

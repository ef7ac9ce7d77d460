package com.raldavo.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play in-app billing (no registry serves it), which answers unpaid: the
 * products a query found.
 */
public class Inventory {
    private final Map<String, SkuDetails> details = new HashMap<String, SkuDetails>();

    void add(SkuDetails product) {
        details.put(product.getSku(), product);
    }

    /** Null for a product the query did not find. */
    public SkuDetails getSkuDetails(String sku) {
        return details.get(sku);
    }
}

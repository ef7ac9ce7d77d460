package com.raldavo.billing.util;

/**
 * Stand-in for Google Play in-app billing (no registry serves it), which answers unpaid: a
 * purchase, which only a test's call (IabHelper.setPurchasesSucceedForTests) makes. Its receipt
 * is its own JSON, with no signature.
 */
public class Purchase {
    private final String productId;
    private final long date;

    Purchase(String productId, long date) {
        this.productId = productId;
        this.date = date;
    }

    public String getTransactionId() {
        // Derived from the time, not Play's order id.
        return "stand-in." + date;
    }

    public String getProductId() {
        return productId;
    }

    public long getDate() {
        return date;
    }

    public String getReceipt() {
        return "{\"orderId\":\"" + getTransactionId() + "\",\"productId\":\"" + productId
                + "\",\"purchaseTime\":" + date + "}";
    }

    @Override
    public String toString() {
        return "Purchase: " + getReceipt();
    }
}

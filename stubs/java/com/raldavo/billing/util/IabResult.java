package com.raldavo.billing.util;

/**
 * Stand-in for Google Play in-app billing (no registry serves it), which answers unpaid: the
 * outcome of a billing call, a Play response code (0 is success) and a message.
 */
public class IabResult {
    private final int response;
    private final String message;

    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponseCode() {
        return response;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}

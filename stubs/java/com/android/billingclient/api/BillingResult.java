// Stand-in for Google Play Billing (see BillingClient): a call's response code and message.
package com.android.billingclient.api;

public final class BillingResult {
    private int responseCode;
    private String debugMessage = "";

    public int getResponseCode() { return responseCode; }

    public String getDebugMessage() { return debugMessage; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final BillingResult result = new BillingResult();

        public Builder setResponseCode(int code) { result.responseCode = code; return this; }

        public Builder setDebugMessage(String message) { result.debugMessage = message; return this; }

        /**
         * Returns the builder's own instance; the library copies into a new one.
         */
        public BillingResult build() { return result; }
    }
}

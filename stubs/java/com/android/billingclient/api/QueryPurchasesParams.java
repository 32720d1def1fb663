// Stand-in for Google Play Billing (see BillingClient): which purchases to list (the stand-in holds only in-app ones).
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        public Builder setProductType(String type) { return this; }

        public QueryPurchasesParams build() { return new QueryPurchasesParams(); }
    }
}

// Stand-in for Google Play Billing (see BillingClient): what a purchase is for, and for whom.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    final ProductDetails product;
    final String obfuscatedAccountId;

    private BillingFlowParams(ProductDetails product, String obfuscatedAccountId) {
        this.product = product;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private List<ProductDetailsParams> products = List.of();
        private String account;

        public Builder setObfuscatedAccountId(String account) { this.account = account; return this; }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> products) { this.products = products; return this; }

        /**
         * Only the first product is kept, while the library passes on the whole list. An empty
         * list fails here with an index error, not the library's own check.
         */
        public BillingFlowParams build() { return new BillingFlowParams(products.get(0).details, account); }
    }

    public static final class ProductDetailsParams {
        final ProductDetails details;

        private ProductDetailsParams(ProductDetails details) { this.details = details; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private ProductDetails details;

            public Builder setProductDetails(ProductDetails details) { this.details = details; return this; }

            public ProductDetailsParams build() { return new ProductDetailsParams(details); }
        }
    }
}

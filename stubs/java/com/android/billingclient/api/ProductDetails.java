// Stand-in for Google Play Billing (see BillingClient): a product as the store describes it. With no
// store catalogue, it is titled by its id and has a one-time offer with no price.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    private final OneTimePurchaseOfferDetails offer = new OneTimePurchaseOfferDetails();

    ProductDetails(String productId) { this.productId = productId; }

    public String getProductId() { return productId; }

    public String getTitle() { return productId; }

    public String getDescription() { return ""; }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return offer; }

    public static final class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() { return "Buy"; }

        public String getPriceCurrencyCode() { return ""; }

        public long getPriceAmountMicros() { return 0; }
    }
}

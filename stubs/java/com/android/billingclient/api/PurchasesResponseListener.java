// Stand-in for Google Play Billing (see BillingClient): a callback the app hands in.
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, java.util.List<Purchase> purchases);
}

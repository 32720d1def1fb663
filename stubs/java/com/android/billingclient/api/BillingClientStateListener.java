// Stand-in for Google Play Billing (see BillingClient): a callback the app hands in.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
    void onBillingServiceDisconnected();
}

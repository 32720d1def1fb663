// Stand-in for Google Play Billing (see BillingClient): a purchase, read from the store's JSON record
// (orderId, productId, purchaseTime, purchaseState, purchaseToken, obfuscatedAccountId).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOrderId() { return json.optString("orderId", null); }

    public List<String> getProducts() { return List.of(json.optString("productId")); }

    public long getPurchaseTime() { return json.optLong("purchaseTime"); }

    /** The record's state: 0 purchased, 4 pending. */
    public int getPurchaseState() {
        // A missing purchaseState (read as 1), or any value other than 0 and 4, gives
        // UNSPECIFIED_STATE here. The library reports PURCHASED for every value but 4.
        switch (json.optInt("purchaseState", 1)) {
            case 0: return PurchaseState.PURCHASED;
            case 4: return PurchaseState.PENDING;
            default: return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    public String getPurchaseToken() { return json.optString("purchaseToken"); }

    public AccountIdentifiers getAccountIdentifiers() {
        String account = json.optString("obfuscatedAccountId", null);
        return account == null ? null : new AccountIdentifiers(account);
    }

    public static final class AccountIdentifiers {
        private final String obfuscatedAccountId;

        AccountIdentifiers(String obfuscatedAccountId) { this.obfuscatedAccountId = obfuscatedAccountId; }

        public String getObfuscatedAccountId() { return obfuscatedAccountId; }
    }
}

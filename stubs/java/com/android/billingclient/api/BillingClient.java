// Stand-in for Google Play Billing's client (com.android.billingclient:billing). Billing is not rebuilt:
// there is no Play Store here, so the client connects to nothing, offers each asked product under its own
// id with no price, and takes no payment: a purchase ends BILLING_UNAVAILABLE. The purchases it holds are
// the ones a store handed over and nobody consumed yet. Only the members that the app calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    /** The shop that takes payment, which a device's Play Store is: none in the stand-in. */
    public interface Store {
        /** The purchase of the product for the account, or null when none is made. */
        Purchase buy(ProductDetails product, String obfuscatedAccountId);
    }

    public static Store store;

    /** Bought and not consumed, for every client of the process, as the Play Store keeps them. */
    private static final List<Purchase> OWNED = Collections.synchronizedList(new ArrayList<>());

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public void startConnection(BillingClientStateListener listener) {
        main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    /** Each asked product, titled by its id; with no store, nothing knows its price. */
    void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) details.add(new ProductDetails(p.productId));
        listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details);
    }

    interface ProductDetailsResponseListener {
        void onProductDetailsResponse(BillingResult result, List<ProductDetails> details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase bought = store == null ? null : store.buy(params.product, params.obfuscatedAccountId);
        if (bought == null) return result(BillingResponseCode.BILLING_UNAVAILABLE, "no store takes payment here");
        OWNED.add(bought);
        main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(bought)));
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<>(OWNED);
        main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean owned = OWNED.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        BillingResult done = owned ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "not owned");
        main.post(() -> listener.onConsumeResponse(done, params.purchaseToken));
    }
}

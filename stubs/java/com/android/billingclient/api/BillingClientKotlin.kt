// Stand-in for Google Play Billing's Kotlin extensions (com.android.billingclient:billing-ktx), on the
// stand-in client (see BillingClient).
package com.android.billingclient.api

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    kotlinx.coroutines.suspendCancellableCoroutine { cont ->
        queryProductDetailsAsync(params) { result, details -> cont.resumeWith(Result.success(ProductDetailsResult(result, details))) }
    }

/*
 * Wraps the Play Billing client for one-time in-app products. It lazily builds a single
 * BillingClient, connects it, looks up product details for the given packages, reports purchase
 * updates through LiveData, and consumes purchases. The client is created once per repository with
 * purchasesUpdateListener attached, so every purchase result on it is posted to paymentResult,
 * which observers reach through getPaymentResult. initBilling must return a non-null client before
 * that client is passed to queryProductDetails, and formatPurchaseData then pairs a purchase with
 * those details in a PurchaseItem. updatePackages is a separate once-per-hour gate stored in
 * PackagePreferences.
 */
package th.co.jalnevia.bullvpn.repositories

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import org.joda.time.DateTime
import org.joda.time.Hours

import th.co.jalnevia.bullvpn.api.PurchaseItem
import th.co.jalnevia.bullvpn.models.PackageDetail
import th.co.jalnevia.bullvpn.models.PackagePreferences
import th.co.jalnevia.bullvpn.utils.Logger

class BillingRepository(val context: Context) {
    private var billingClient: BillingClient? = null
    private val classTag = "BillingManager"
    /**
     * Holds only the latest billing result and purchase list, so an observer that attaches late
     * sees just the most recent value.
     */
    private val paymentResult = MutableLiveData<Pair<BillingResult, List<Purchase>?>>()

    private val purchasesUpdateListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            paymentResult.value = Pair(billingResult, purchases?.toList())
        }

    private fun initBillingClient(context: Context): BillingClient {
        Logger.d(classTag, "initBillingClient called")
        // Only the first context ever passed builds the client. Later calls with a different
        // context return the existing client.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdateListener)
                .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .build()
                )
                .build()
        }
        return billingClient!!
    }

    fun getBillingClient(context: Context): BillingClient {
        Logger.d(classTag, "getBillingClient called")
        return initBillingClient(context)
    }

    fun getPaymentResult(): MutableLiveData<Pair<BillingResult, List<Purchase>?>> {
        return paymentResult
    }

    // we use suspendCancellableCoroutine to await the result of startConnection().
    // We resume the coroutine with the BillingClient if setup is successful
    // or with null if failed.
    suspend fun initBilling(context: Context): BillingClient? {
        // The coroutine suspends until one of the two callbacks fires. The isActive checks prevent
        // a second resume, for example a disconnect after setup has already resumed or a callback
        // after the caller was cancelled.
        return suspendCancellableCoroutine { cont ->
            Logger.d(classTag, "initBilling called")
            val billingClient = getBillingClient(context)
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    Logger.d(classTag, "billing setup finish")
                    Logger.d(classTag, "billingResult " + billingResult.responseCode + " "  + billingResult.debugMessage)
                    // Any response code other than OK resumes with null, so callers get null
                    // whenever billing setup does not succeed.
                    val client = if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Logger.d(classTag, "init ok")
                        billingClient
                    } else {
                        Logger.d(classTag, "init failed")
                        null
                    }
                    if (cont.isActive) {
                        cont.resume(client)
                    }
                }

                // A disconnect resumes with null only if setup has not resumed already. No
                // reconnect is attempted here.
                override fun onBillingServiceDisconnected() {
                    Logger.d(classTag, "on Disconnect")
                    if (cont.isActive) {
                        cont.resume(null)
                    }
                }
            })
        }
    }

    suspend fun queryProductDetails(billingClient: BillingClient, packages: Array<PackageDetail>?): MutableList<ProductDetails>? {
        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        // Packages with a null package_name are skipped, and each remaining name is queried as an
        // INAPP product. For example, three packages with one unnamed give two products.
        packages?.forEach {
            val productId = it.package_name
            productId?.let { l ->
                productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(l)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
            }
        }
        // Returns null without contacting the billing client when packages is null or when no
        // package has a name.
        if (productList.isEmpty()) {
            return null
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)

        // query product details to show item name and price
        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params.build())
        }

        // Returns null when the billing result carries no product list.
        return productDetailsResult.productDetailsList?.toMutableList()
    }

    fun formatPurchaseData(
        purchase: Purchase,
        productList: List<ProductDetails>?
    ): PurchaseItem {
        // Only the first product of the purchase is used. first() throws NoSuchElementException on
        // an empty product list, and orderId!! throws when the order id is null.
        val productId = purchase.products.first()
        // Currency and price start as empty strings and stay empty when productList is null or
        // contains no matching productId.
        val item = PurchaseItem(
            purchase.purchaseToken,
            purchase.orderId!!,
            "",
            "",
            productId,
            purchase.purchaseTime,
            purchase.purchaseState
        )
        productList?.let {
            val product = it.firstOrNull { prod -> prod.productId == productId }
            if (product != null) {
                // A matched product must have one-time offer details, otherwise this line throws
                // NullPointerException. formattedPrice is a display string and is not a numeric
                // amount.
                item.currency = product.oneTimePurchaseOfferDetails!!.priceCurrencyCode
                item.price = product.oneTimePurchaseOfferDetails!!.formattedPrice
            }
        }
        return item
    }

    fun consumePurchase(context: Context, token: String) {
        // Consume the purchase asynchronously
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(token)
            .build()
        val bc = getBillingClient(context)
        // consumeAsync returns immediately. The outcome is only logged and is never reported back
        // to the caller.
        bc.consumeAsync(consumeParams) { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Logger.d(classTag, "verify purchase success")
            } else {
                Logger.d(classTag, "verify purchase failed")
            }
        }
    }

    /**
     * Returns true at most about once per hour and restarts the hour window whenever it does. With
     * no stored time, it stores now and returns true. Hours.hoursBetween counts whole hours, so 59
     * minutes since the last update gives 0 and returns false, while 61 minutes gives 1, stores
     * the new time and returns true.
     */
    fun updatePackages(): Boolean {
        // preventing continuous query product details and verify on select package
        val lastUpdate = PackagePreferences.getLastUpdate(context, null)
        if (lastUpdate != null) {
            // The stored value is epoch milliseconds as text, and toLong throws
            // NumberFormatException if it is not numeric.
            val lastUpdateTime = lastUpdate.toLong()
            val hoursFromLastUpdate =
                Hours.hoursBetween(DateTime(lastUpdateTime), DateTime.now()).hours;
            if (hoursFromLastUpdate < 1) {
                return false
            }
            // set last update time to now
            PackagePreferences.setLastUpdate(
                context,
                DateTime.now().millis.toString()
            )
        } else {
            PackagePreferences.setLastUpdate(
                context,
                DateTime.now().millis.toString()
            )
        }
        return true
    }
}

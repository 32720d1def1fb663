package th.co.jalnevia.bullvpn.usecase

import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import th.co.jalnevia.bullvpn.api.MakePaymentParam
import th.co.jalnevia.bullvpn.api.PurchaseItem
import th.co.jalnevia.bullvpn.models.PurchaseVerify
import th.co.jalnevia.bullvpn.repositories.ApiRepository
import th.co.jalnevia.bullvpn.repositories.BillingRepository
import th.co.jalnevia.bullvpn.repositories.Storage

/**
 * Verifies Google Play purchases with the server, which grants the package; only a verified
 * purchase is consumed. Also keeps where in the app the purchase started.
 */
class PaymentUseCase(apiRepository: ApiRepository) : BaseUseCase(apiRepository) {

    fun getPurchaseSource(): String? = Storage.getString(Storage.Keys.PurchaseSource)

    fun setPurchaseSource(source: String) {
        Storage.setString(Storage.Keys.PurchaseSource, source)
    }

    fun removePurchaseSource() {
        Storage.setString(Storage.Keys.PurchaseSource, null)
    }

    /**
     * Returns true when the server verified the purchase; then the purchase is consumed and
     * [onVerified] gets it. A refused purchase stays unconsumed, so it is retried later.
     */
    suspend fun handlePurchase(
        context: Context,
        billingRepository: BillingRepository,
        username: String,
        purchase: Purchase,
        productList: List<ProductDetails>?,
        onVerified: (PurchaseItem) -> Unit
    ): Boolean {
        val item = billingRepository.formatPurchaseData(purchase, productList)
        val verify = withContext(Dispatchers.IO) { verifyPurchase(username, item) }
        if (!verify.status) return false
        billingRepository.consumePurchase(context, item.token)
        onVerified(item)
        return true
    }

    fun verifyPurchase(username: String, item: PurchaseItem): PurchaseVerify {
        val param = MakePaymentParam(
            username, item.productId, item.token, item.purchaseTime.toString(),
            item.price, item.currency, item.orderId, item.state.toString()
        )
        // The form fields are the param's JSON names.
        val fields = Gson().toJsonTree(param).asJsonObject.entrySet().associate { it.key to it.value.asString }
        return apiRepository.makePayment(fields)
    }
}

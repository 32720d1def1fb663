/*
 * Retries handling a Play Billing purchase for a given username. On success, a dialog, a user info
 * refetch and an analytics event follow, but only if that username is still the current user.
 */
package th.co.jalnevia.bullvpn.ui.home

import androidx.core.os.bundleOf
import com.android.billingclient.api.Purchase
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.models.AppMessage

internal class RetryPurchaseCoroutine(
    private val model: HomeViewModel,
    private val username: String,
    private val purchase: Purchase?,
    private val purchaseSource: String
) {
    suspend operator fun invoke() {
        with(model) {
            val purchaseSuccess = paymentUseCase.handlePurchase(
                context = application,
                billingRepository = billingRepository,
                username = username,
                purchase = purchase!!,
                productList = productList,
            ) { purchase ->
                model.analyticsEventHandler.sendPurchaseEvent(purchase, purchaseSource)
                // The stored purchase source is cleared only after the purchase event has been
                // sent with it.
                paymentUseCase.removePurchaseSource()
            }

            if (purchaseSuccess) {
                // A purchase for a different account than the current user is neither announced
                // nor refreshed here.
                if (username == model.currentUser.value?.username) {
                    showMessage(AppMessage.Dialog(R.string.payment_success))

                    model.userUseCase.requestUserInfo()
                    model.analyticsEventHandler.sendEventWithParams(("trigger_update_by_app"), bundleOf("event_update" to "after_purchase"))
                }
            }
        }
    }
}

/*
 * Sends analytics events to Firebase through one injected singleton. Plain event names,
 * caller-built parameter bundles, screen views and purchases each map to a single logEvent call.
 */
package th.co.jalnevia.bullvpn.utils

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import javax.inject.Singleton
import th.co.jalnevia.bullvpn.api.PurchaseItem

/**
 * Sends app events to Firebase Analytics.
 */
@Singleton
class AnalyticsEventHandler @Inject constructor() {
    private val firebaseAnalytics = Firebase.analytics

    fun setScreenName(name: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, name)
        }
    }

    fun sendEvent(event: String) {
        // An empty Bundle logs the event with no parameters.
        firebaseAnalytics.logEvent(event, Bundle())
    }

    fun sendEventWithParams(event: String, params: Bundle) {
        firebaseAnalytics.logEvent(event, params)
    }

    fun sendPurchaseEvent(purchaseItem: PurchaseItem, purchaseSource: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE) {
            param(FirebaseAnalytics.Param.CURRENCY, purchaseItem.currency)
            param(FirebaseAnalytics.Param.VALUE, purchaseItem.price)
            param(FirebaseAnalytics.Param.TRANSACTION_ID, purchaseItem.orderId)
            // The purchase source goes under the app's own key, the string from, beside Firebase's
            // standard currency, value and transaction ID parameters.
            param(AnalyticsParamKeys.PURCHASE_FROM, purchaseSource)
        }
    }
}

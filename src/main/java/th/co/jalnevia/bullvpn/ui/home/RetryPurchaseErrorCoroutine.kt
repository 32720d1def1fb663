/*
 * Reports a failed purchase retry to Firebase Crashlytics, logging a breadcrumb before recording
 * the exception.
 */
package th.co.jalnevia.bullvpn.ui.home

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

internal class RetryPurchaseErrorCoroutine() {
    suspend operator fun invoke(e: Throwable) {
        Firebase.crashlytics.apply {
            log("verifyAndConsumePurchase")
            recordException(e)
        }
    }
}

/*
 * Payment record sent as JSON. Fields with @SerializedName use snake_case keys, and the other
 * fields keep their Kotlin names.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MakePaymentParam(
    // User info
    val username: String,

    // Product info
    @SerializedName("product_id")
    @Expose
    val productId: String,

    @SerializedName("purchase_token")
    @Expose
    val purchaseToken: String,

    @SerializedName("purchase_time")
    @Expose
    val purchaseTime: String,

    // Payment info
    val price: String,
    val currency: String,

    // Order info
    @SerializedName("order_id")
    @Expose
    val orderId: String,

    val state: String,

    // Optional: Application info
    @SerializedName("application_version")
    @Expose
    val applicationVersion: String = "12.0 (246)"
)

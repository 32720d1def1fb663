/*
 * Records one purchase; price is kept as text and purchase time as a Long.
 */
package th.co.jalnevia.bullvpn.api

data class PurchaseItem (
    var token: String,
    var orderId: String,
    var currency: String,
    var price: String,
    var productId: String,
    var purchaseTime: Long,
    var state: Int
)

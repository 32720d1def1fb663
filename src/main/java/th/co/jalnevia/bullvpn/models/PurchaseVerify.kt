/*
 * Holds a purchase verification status that is false unless given.
 */
package th.co.jalnevia.bullvpn.models

data class PurchaseVerify(val status: Boolean = false)

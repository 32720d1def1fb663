/*
 * Holds one Int message value for the result of a domain save.
 */
package th.co.jalnevia.bullvpn.ui.domain

data class SaveDomainStatus(
    val msg: Int
)

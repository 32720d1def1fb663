/*
 * Immutable pair of two URL strings, named first and second.
 */
package th.co.jalnevia.bullvpn.api

data class BaseURL (
    val first: String,
    val second: String,
)

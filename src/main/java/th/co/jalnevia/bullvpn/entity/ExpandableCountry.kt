/*
 * Wraps a Country with a mutable expanded flag, initially false.
 */
package th.co.jalnevia.bullvpn.entity

data class ExpandableCountry(
    val country: Country,
    var isExpanded:Boolean = false
)

/*
 * Wraps a list of Domain items so the list travels as one value.
 */
package th.co.jalnevia.bullvpn.models

data class DomainListHolder(val items: List<Domain>)

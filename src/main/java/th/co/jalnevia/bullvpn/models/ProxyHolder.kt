/*
 * Wraps a list of Proxy entities in one value object.
 */
package th.co.jalnevia.bullvpn.models

import th.co.jalnevia.bullvpn.entity.Proxy

data class ProxyHolder(
    val items: List<Proxy>
)

/*
 * Wraps a list of OpenVPN config entities so they can be passed as one value.
 */
package th.co.jalnevia.bullvpn.models

import th.co.jalnevia.bullvpn.entity.ConfigOpenVPN

data class OvpnConfigHolder(val items: List<ConfigOpenVPN>)

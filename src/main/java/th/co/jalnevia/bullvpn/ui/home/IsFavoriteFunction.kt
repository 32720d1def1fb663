/*
 * Checks whether the selected country's server name is among the favorite servers, looking up an
 * empty name when there is no country or server name.
 */
package th.co.jalnevia.bullvpn.ui.home

import th.co.jalnevia.bullvpn.entity.FavoriteServers
import th.co.jalnevia.bullvpn.models.SelectedCountry

internal class IsFavoriteFunction() {
    operator fun invoke(
        country: SelectedCountry?,
        servers: FavoriteServers
    ): Boolean {
        val serverName = country?.serverName ?: ""
        return servers.contain(serverName)
    }

}

package th.co.jalnevia.bullvpn.ui.server

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import th.co.jalnevia.bullvpn.entity.Server
import th.co.jalnevia.bullvpn.entity.SimpleCountry
import th.co.jalnevia.bullvpn.models.ServerUI

/**
 * Draws a favorite server row at a given index of items.
 */
class FavoriteServerItemContent(
    private val items: List<ServerUI>,
    private val toggleFavorite: (String) -> Unit,
    private val onServerSelected: (Server, Boolean) -> Unit,
    private val currentServer: SimpleCountry?,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val it = items[index]
        // Every row here shows the favorite button; toggling sends the server name, while active
        // state is matched by ip.
        ServerItem(
            serverUI = it,
            showFavoriteButton = true,
            toggleFavorite = { toggleFavorite(it.server.name) },
            onSelected = onServerSelected,
            isHighlight = currentServer?.ip == it.server.ip,
        )
    }
}

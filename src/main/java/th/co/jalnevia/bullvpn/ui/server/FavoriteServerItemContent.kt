package th.co.jalnevia.bullvpn.ui.server

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import th.co.jalnevia.bullvpn.entity.SimpleCountry
import th.co.jalnevia.bullvpn.models.ServerUI

/**
 * Draws a favorite server row at a given index of items.
 */
class FavoriteServerItemContent(
    private val items: List<ServerUI>,
    private val toggleFavorite: (String) -> Unit,
    private val onServerSelected: (String, String) -> Unit,
    private val currentServer: SimpleCountry?,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val it = items[index]
        // Every row here is marked favorite; toggling sends the server name, while active state is
        // matched by ip.
        ServerItem(
            server = it,
            isFavorite = true,
            onToggleFavorite = { toggleFavorite(it.server.name) },
            onServerSelected = onServerSelected,
            isActive = currentServer?.ip == it.server.ip,
        )
    }
}

/*
 * Draws one row of a lazy list from its index: it takes the ServerUI at that position and renders
 * it with ServerItem.
 */
package th.co.jalnevia.bullvpn.ui.server

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import th.co.jalnevia.bullvpn.entity.Server
import th.co.jalnevia.bullvpn.entity.SimpleCountry
import th.co.jalnevia.bullvpn.models.ServerUI

class ServerItemContent(
    private val items: List<ServerUI>,
    private val onServerSelected: (Server, Boolean) -> Unit,
    private val currentServer: SimpleCountry?,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An index outside items makes this lookup throw.
        val it = items[index]
        // The highlight compares ip values; with no current server, the comparison is always
        // false.
        ServerItem(
            serverUI = it,
            onSelected = onServerSelected,
            isHighlight = currentServer?.ip == it.server.ip,
        )
    }
}

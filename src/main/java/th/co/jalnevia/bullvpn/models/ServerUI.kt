/*
 * Pairs a Server with favourite and private flags; private defaults false.
 */
package th.co.jalnevia.bullvpn.models

import th.co.jalnevia.bullvpn.entity.Server

data class ServerUI(val server: Server, val isFavorite: Boolean, val isPrivate: Boolean = false)

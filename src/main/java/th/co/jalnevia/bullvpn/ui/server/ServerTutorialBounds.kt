/*
 * Holds the reload and smart rectangles; both start as Rect.Zero.
 */
package th.co.jalnevia.bullvpn.ui.server

import androidx.compose.ui.geometry.Rect

data class ServerTutorialBounds(
    val reloadRect: Rect = Rect.Zero,
    val smartRect: Rect = Rect.Zero,
)

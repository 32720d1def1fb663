/*
 * Holds three screen rectangles, each Rect.Zero unless given.
 */
package th.co.jalnevia.bullvpn.ui.account

import androidx.compose.ui.geometry.Rect

data class AccountTutorialBounds(
    val reloadRect: Rect = Rect.Zero,
    val styleRect: Rect = Rect.Zero,
    val deviceRect: Rect = Rect.Zero,
)

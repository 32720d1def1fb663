/*
 * Holds the screen rectangles of four tutorial targets, each Rect.Zero until set.
 */
package th.co.jalnevia.bullvpn.ui.home

import androidx.compose.ui.geometry.Rect

data class HomeTutorialBounds(
    val notificationRect: Rect = Rect.Zero,
    val serverRect: Rect = Rect.Zero,
    val connectRect: Rect = Rect.Zero,
    val protocolRect: Rect = Rect.Zero
)

/*
 * Holds the protocol row's screen rectangle for the tutorial, defaulting to Rect.Zero.
 */
package th.co.jalnevia.bullvpn.ui.settings

import androidx.compose.ui.geometry.Rect

internal data class SettingsTutorialBounds(
    val protocolRect: Rect = Rect.Zero
)

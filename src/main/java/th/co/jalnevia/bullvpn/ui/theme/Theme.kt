/*
 * Maps the app's colours onto Material 3 colour roles and wraps Compose content in that scheme, so
 * screens read their colours from MaterialTheme.
 */
package th.co.jalnevia.bullvpn.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * This is the only scheme, a light one; any role not set here keeps lightColorScheme's default.
 */
private val BullVPNColors = lightColorScheme(
    primary = RobinEggBlue400,
    onPrimary = Color.White,
    primaryContainer = RobinEggBlue100,
    onPrimaryContainer = RobinEggBlue900,
    secondary = Orange400,
    onSecondary = Color.Black,
    tertiary = TurquoiseBlue700,
    background = Color.White,
    onBackground = RobinEggBlue900,
    surface = Color.White,
    onSurface = RobinEggBlue900,
    surfaceVariant = Gallery50,
)

/** The app's Compose theme: its colours on Material 3. */
@Composable
fun BullVPNTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = BullVPNColors, content = content)
}

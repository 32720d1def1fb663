package th.co.jalnevia.bullvpn.ui.permissions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import th.co.jalnevia.bullvpn.R

/**
 * ComposableSingletons object for NotificationPermissionScreen.
 * This object contains singleton instances of Composable lambdas used within the NotificationPermissionScreen.
 */
object ComposableSingletons {
    /**
     * Content of the "Next" button.
     * It displays the "Next" text centered within the button, styled with specific font size, weight, and color.
     */
    private val nextButtonLabelLambda: @Composable RowScope.() -> Unit =
        { Text(text = stringResource(R.string.next), style = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight(400), textAlign = TextAlign.Center, lineHeight = 21.sp)) }

    /**
     * Lambda for the main content of the NotificationPermissionScreen.
     */
    private val notificationPermissionScreenPreviewLambda: @Composable () -> Unit = {
        NotificationPermissionScreen({})
    }

    /**
     * Each lambda is built once and held in a private val, so every read returns the same instance
     * across recompositions.
     */
    internal val nextButtonLabel: @Composable RowScope.() -> Unit
        get() {
            return nextButtonLabelLambda
        }

    /**
     * This content passes a no-op onNext, so pressing Next here never requests permissions or
     * leaves the screen.
     */
    internal val notificationPermissionScreenPreview: @Composable () -> Unit
        get() {
            return notificationPermissionScreenPreviewLambda
        }
}

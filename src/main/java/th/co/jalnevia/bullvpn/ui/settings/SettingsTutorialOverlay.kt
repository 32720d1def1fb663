/*
 * Shows a dimmed full-screen overlay for the settings tutorial, with a tooltip that points left at
 * the protocol row of the settings view layout. A global layout listener on the binding's root
 * copies that row's screen rectangle into remembered Compose state, so the tooltip moves when the
 * layout changes. The listener is removed when the effect leaves composition or the root view
 * changes. Any tap on the overlay calls onDismiss.
 */
package th.co.jalnevia.bullvpn.ui.settings

import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.ActivitySettingsBinding
import th.co.jalnevia.bullvpn.ui.component.ArrowDirection
import th.co.jalnevia.bullvpn.ui.component.TutorialTooltipAt
import th.co.jalnevia.bullvpn.utils.getScreenRect

@Composable
internal fun SettingsTutorialOverlay(
    binding: ActivitySettingsBinding,
    onDismiss: () -> Unit
) {
    // Remembered state, so each write from the layout listener triggers recomposition; the default
    // Rect.Zero keeps the tooltip hidden.
    val bounds = remember { mutableStateOf(SettingsTutorialBounds()) }
    DisposableEffect(binding.root) {
        // Re-read the protocol row's on-screen position after every layout pass
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            bounds.value = SettingsTutorialBounds(
                protocolRect = binding.llProtocol.getScreenRect()
            )
        }
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Called once right away so a layout pass that already finished before registration still
        // supplies a position.
        listener.onGlobalLayout()
        onDispose {
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
    // The clickable backdrop sends every tap to onDismiss, and indication = null shows no ripple.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.3f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onDismiss() }
            )
    ) {
        // The tooltip is skipped while the rectangle still equals Rect.Zero, and appears once a
        // later layout pass stores a different value.
        if (bounds.value.protocolRect != Rect.Zero) {
            TutorialTooltipAt(
                targetRect = bounds.value.protocolRect,
                title = R.string.tutorial_change_protocol_title,
                description = R.string.tutorial_change_protocol_description,
                arrowDirection = ArrowDirection.LEFT,
                icon = R.drawable.ic_star_tutorial,
                arrowAlignment = Alignment.Start
            )
        }
    }
}

/*
 * Draws a dimmed full-screen tutorial layer over the dashboard, with a tooltip beside each
 * highlighted control. A global-layout listener on the binding's root reads the target views'
 * screen rectangles into a single HomeTutorialBounds state. Each recomposition then places a
 * TutorialTooltipAt for every rectangle that is not Rect.Zero. A tap on the layer calls onDismiss.
 */
package th.co.jalnevia.bullvpn.ui.home

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.ActivityDashboardBinding
import th.co.jalnevia.bullvpn.ui.component.ArrowDirection
import th.co.jalnevia.bullvpn.ui.component.TutorialTooltipAt
import th.co.jalnevia.bullvpn.utils.getScreenRect

@Composable
fun HomeTutorialOverlay(
    binding: ActivityDashboardBinding,
    onDismiss: () -> Unit
) {
    // Keeping the bounds in Compose state means that swapping in a new HomeTutorialBounds after a
    // layout pass recomposes the tooltips. remember keeps this state across recompositions.
    val bounds = remember { mutableStateOf(HomeTutorialBounds()) }

    // Track the on-screen positions of the highlighted views on every layout pass
    DisposableEffect(binding.root) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // This view is looked up by id, so it can be missing from the hierarchy. A null result
            // falls back to Rect.Zero, which hides the protocol tooltip.
            val protocolRect = binding.root.findViewById<View>(R.id.ll_protocol)?.getScreenRect() ?: Rect.Zero
            bounds.value = HomeTutorialBounds(
                notificationRect = binding.btnNotification.getScreenRect(),
                serverRect       = binding.fragmentCountrySelector.getScreenRect(),
                connectRect      = binding.connectButton.getScreenRect(),
                protocolRect     = protocolRect
            )
        }
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Running the listener once right away fills the rectangles from the current layout
        // instead of waiting for the next layout pass.
        listener.onGlobalLayout()
        // The listener is removed when the effect is disposed, or when binding.root changes and
        // the effect restarts. This stops it writing into state that is no longer shown.
        onDispose { binding.root.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }

    // The layer is 30% black and clickable with no indication, so a tap on it calls onDismiss with
    // no ripple. Children start from the top-left corner.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.3f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismiss
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // A target whose rectangle is still Rect.Zero gets no tooltip.
        if (bounds.value.notificationRect != Rect.Zero) {
            TutorialTooltipAt(
                targetRect = bounds.value.notificationRect,
                title = R.string.tutorial_notification_title,
                description = R.string.tutorial_notification_description,
                arrowDirection = ArrowDirection.RIGHT,
                icon = R.drawable.ic_bell_tutorial
            )
        }
        if (bounds.value.serverRect != Rect.Zero) {
            TutorialTooltipAt(
                targetRect = bounds.value.serverRect,
                title = R.string.tutorial_choose_server_title,
                description = R.string.tutorial_choose_server_description,
                arrowDirection = ArrowDirection.UP,
                icon = R.drawable.ic_earth_tutorial
            )
        }
        if (bounds.value.connectRect != Rect.Zero) {
            TutorialTooltipAt(
                targetRect = bounds.value.connectRect,
                title = R.string.tutorial_connect_title,
                description = R.string.tutorial_connect_description,
                arrowDirection = ArrowDirection.UP,
                icon = R.drawable.ic_launch_tutorial
            )
        }
        // Only this tooltip sets arrowAlignment; the other three use the default from
        // TutorialTooltipAt.
        if (bounds.value.protocolRect != Rect.Zero) {
            TutorialTooltipAt(
                targetRect = bounds.value.protocolRect,
                title = R.string.tutorial_protocol_title,
                description = R.string.tutorial_protocol_description,
                arrowDirection = ArrowDirection.UP,
                icon = R.drawable.ic_star_tutorial,
                arrowAlignment = Alignment.Start
            )
        }
    }
}

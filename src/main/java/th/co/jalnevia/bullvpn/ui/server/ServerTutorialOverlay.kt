/*
 * Draws a dimmed full-screen Compose overlay over the view-based country screen and places up to
 * three tutorial tooltips on screen rectangles. The refresh toolbar item and the smart-select view
 * are measured from the binding through a global layout listener, and the result is kept in
 * Compose state, so the tooltips recompose when the layout moves. The first-country rectangle
 * comes from the caller. An anchor equal to Rect.Zero counts as not yet known, and its tooltip is
 * skipped.
 */
package th.co.jalnevia.bullvpn.ui.server

import android.view.View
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
import th.co.jalnevia.bullvpn.databinding.ActivityCountryBinding
import th.co.jalnevia.bullvpn.ui.component.ArrowDirection
import th.co.jalnevia.bullvpn.ui.component.TutorialTooltipAt
import th.co.jalnevia.bullvpn.utils.getScreenRect

@Composable
fun ServerTutorialOverlay(
    binding: ActivityCountryBinding,
    firstCountryRect: Rect,
    onDismiss: () -> Unit
) {
    // Remembered so the bounds survive recomposition, and each write from the layout listener
    // triggers a recomposition.
    val bounds = remember { mutableStateOf(ServerTutorialBounds()) }
    // Keyed on binding.root, so a new root view removes the old listener and registers a fresh
    // one.
    DisposableEffect(binding.root) {
        // Recompute the tooltip anchors whenever the view layout changes.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // If the toolbar has no refresh item, this lookup is null and the rectangle falls back
            // to Rect.Zero, which hides that tooltip.
            val reloadView = binding.countryToolbar.findViewById<View>(R.id.country_refresh)
            val smartView = binding.selectSmart
            bounds.value = ServerTutorialBounds(
                reloadRect = reloadView?.getScreenRect() ?: Rect.Zero,
                smartRect = smartView.getScreenRect()
            )
        }
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Runs once right away, so the bounds are filled even if layout has already finished and
        // no further pass comes.
        listener.onGlobalLayout()
        onDispose {
            // Removing the listener stops it from writing state after the overlay leaves
            // composition.
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.30f))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onDismiss
            )
    ) {
        val b = bounds.value
        if (b.reloadRect != Rect.Zero) {
            TutorialTooltipAt(
                targetRect = b.reloadRect,
                title = R.string.tutorial_reload_server_title,
                description = R.string.tutorial_reload_server_description,
                arrowDirection = ArrowDirection.RIGHT,
                icon = R.drawable.ic_refresh_tutorial,
            )
        }
        if (b.smartRect != Rect.Zero) {
            TutorialTooltipAt(
                targetRect = b.smartRect,
                title = R.string.tutorial_smart_server_title,
                description = R.string.tutorial_smart_server_description,
                arrowDirection = ArrowDirection.UP,
                icon = R.drawable.ic_launch_tutorial,
            )
        }
        // This rectangle is not observed here; it changes only when the caller recomposes with a
        // new value.
        if (firstCountryRect != Rect.Zero) {
            TutorialTooltipAt(
                targetRect = firstCountryRect,
                title = R.string.tutorial_choose_country_title,
                description = R.string.tutorial_choose_country_description,
                arrowDirection = ArrowDirection.UP,
                icon = R.drawable.ic_earth_tutorial,
                arrowAlignment = Alignment.Start
            )
        }
    }
}

/*
 * Draws a dimmed full-screen layer over the Account screen with up to three tooltips anchored to
 * views from the classic View layout. A global-layout listener on the binding's root finds the
 * refresh menu item, the profile-edit button and the device label, converts each to a screen rect,
 * and stores all three in one Compose state, so the tooltips follow layout changes. A tooltip is
 * drawn only while its rect differs from Rect.Zero, which marks a view that was not found. Any tap
 * on the layer calls onDismiss, and the caller decides whether the overlay goes away.
 */
package th.co.jalnevia.bullvpn.ui.account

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
import th.co.jalnevia.bullvpn.databinding.ActivityAccountBinding
import th.co.jalnevia.bullvpn.ui.component.ArrowDirection
import th.co.jalnevia.bullvpn.ui.component.TutorialTooltipAt
import th.co.jalnevia.bullvpn.utils.getScreenRect

/**
 * Full-screen tutorial overlay for the Account screen.
 *
 * Shows tooltips pointing to:
 * - Toolbar refresh (ReloadInfo)
 * - Profile edit button (ChooseStyle)
 * - Device label (DeviceInfo)
 *
 * Positions are resolved from the Android [ActivityAccountBinding]
 * layout tree and updated on global-layout changes.
 */
@Composable
fun AccountTutorialOverlay(
    binding: ActivityAccountBinding,
    onDismiss: () -> Unit,
) {
    // A single state object holds all three rects, so each write replaces them together and
    // recomposes the tooltip checks below.
    val bounds = remember { mutableStateOf(AccountTutorialBounds()) }

    // Resolve view bounds right away and again on every global layout change
    DisposableEffect(binding.root) {
        // A view can be absent on a given layout pass, for example a menu item not yet inflated;
        // the nullable lookups then fall back to Rect.Zero.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // The refresh item is searched inside the toolbar, while the other two views are
            // searched from the root.
            val refreshView = binding.accToolbar.findViewById<View?>(R.id.menu_refresh)
            val profileEditView = binding.root.findViewById<View?>(R.id.ib_profile_edit)
            val deviceLabelView = binding.root.findViewById<View?>(R.id.acc_tv_device_label)

            // The whole object is rebuilt on each pass, so a view that disappears goes back to
            // Rect.Zero and its tooltip is hidden.
            bounds.value = AccountTutorialBounds(
                reloadRect = refreshView?.getScreenRect() ?: Rect.Zero,
                styleRect = profileEditView?.getScreenRect() ?: Rect.Zero,
                deviceRect = deviceLabelView?.getScreenRect() ?: Rect.Zero,
            )
        }
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // This runs once right after registering, so the first frame gets bounds without waiting
        // for the next layout pass.
        listener.onGlobalLayout()

        onDispose {
            // Removing the listener when the effect leaves, or when binding.root changes, stops it
            // from writing into state of a composition that is gone.
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // Full-screen overlay — tapping anywhere dismisses
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.3f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onDismiss() },
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // 1 — ReloadInfo: points RIGHT at the refresh icon
        if (bounds.value.reloadRect != Rect.Zero) {
            TutorialTooltipAt(
                targetRect = bounds.value.reloadRect,
                title = R.string.tutorial_reload_info_title,
                description = R.string.tutorial_reload_info_description,
                arrowDirection = ArrowDirection.RIGHT,
                icon = R.drawable.ic_refresh_tutorial,
            )
        }

        // 2 — ChooseStyle: points UP at the profile-edit icon
        if (bounds.value.styleRect != Rect.Zero) {
            TutorialTooltipAt(
                targetRect = bounds.value.styleRect,
                title = R.string.tutorial_choose_style_title,
                description = R.string.tutorial_choose_style_description,
                arrowDirection = ArrowDirection.UP,
                icon = R.drawable.ic_star_tutorial,
            )
        }

        // 3 — DeviceInfo: points UP at the device label
        if (bounds.value.deviceRect != Rect.Zero) {
            // This is the only tooltip that also passes arrowAlignment; the other two keep the
            // default of TutorialTooltipAt.
            TutorialTooltipAt(
                targetRect = bounds.value.deviceRect,
                title = R.string.tutorial_device_title,
                description = R.string.tutorial_device_description,
                arrowDirection = ArrowDirection.UP,
                icon = R.drawable.ic_screen_tutorial,
                arrowAlignment = Alignment.Start,
            )
        }
    }
}

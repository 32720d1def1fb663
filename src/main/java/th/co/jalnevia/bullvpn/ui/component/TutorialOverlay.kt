/*
 * Lays a full-size Compose view over an Activity's content area to host tutorial content; it
 * starts hidden, so the caller decides when to show it through the returned View. After each
 * layout the overlay reads where its host view sits on screen and passes that offset down through
 * a composition local, letting content map screen coordinates into its own.
 */
package th.co.jalnevia.bullvpn.ui.component

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Readers outside the overlay get zero; because it is static, a new offset recomposes the whole
 * provided subtree.
 */
val LocalTutorialParentOffset: ProvidableCompositionLocal<Offset> = staticCompositionLocalOf { Offset.Zero }

fun Activity.attachTutorial(
    content: @Composable () -> Unit,
): View {
    val tutorialView = ComposeView(this).apply {
        visibility = View.GONE
        setContent {
            val androidView = LocalView.current
            var parentOffset by remember { mutableStateOf(Offset.Zero) }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .onGloballyPositioned {
                        // Screen position of the hosting view, exposed to the tutorial content
                        val location = IntArray(2)
                        androidView.getLocationOnScreen(location)
                        parentOffset = Offset(
                            x = location[0].toFloat(),
                            y = location[1].toFloat()
                        )
                    }
            ) {
                CompositionLocalProvider(
                    LocalTutorialParentOffset provides parentOffset
                ) {
                    content()
                }
            }
        }
    }

    // Lets the window draw behind the system bars, so the overlay can span that area too.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    // Added last to the content frame, the overlay sits above the existing children; the !! throws
    // if that frame is missing.
    val root = window.decorView
        .findViewById<ViewGroup>(android.R.id.content)!!
    root.addView(
        tutorialView,
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    )
    return tutorialView
}

/*
 * Draws the screen shown when an account has reached its device limit. It stacks a cropped
 * background image, a refresh button in the top-right corner and a column anchored to the bottom
 * that holds a heading, an upgrade button and a remove-devices link. A loading indicator is added
 * on top when needed. The composable keeps no state of its own, so the caller supplies isLoading
 * and the three callbacks. While isLoading is true, all three controls are disabled and the
 * loading indicator is drawn last, above the rest of the Box.
 */
package th.co.jalnevia.bullvpn.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.ui.component.DefaultLoading
import th.co.jalnevia.bullvpn.ui.component.UpgradeButton

/**
 * Used by both the refresh icon and the heading so they stay white over the background image.
 */
private val TextWhite = Color.White

@Composable
fun DeviceLimitExceededContent(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    onRefresh: () -> Unit = {},
    onUpgrade: () -> Unit = {},
    onRemoveDevices: () -> Unit = {}
) {
    // The top inset comes from safeDrawing, which includes the status bar and display cutouts, so
    // the refresh button clears both. For example, a 24.dp top inset places the button 34.dp from
    // the top edge.
    val topPadding = WindowInsets.safeDrawing.asPaddingValues().calculateTopPadding()
    // Only the navigation bar counts here, because this value just lifts the bottom column above
    // the system navigation.
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Crop scales the image to fill the whole box while keeping its aspect ratio and trims
        // whatever overflows, so no empty bands appear. A null content description marks it as
        // decoration.
        Image(
            painter = painterResource(R.drawable.img_device_limit_exceeded),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        IconButton(
            onClick = onRefresh,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = topPadding + 10.dp, end = 8.dp),
            enabled = !isLoading
        ) {
            Icon(
                imageVector = Icons.Default.Refresh,
                tint = TextWhite,
                contentDescription = "Refresh"
            )
        }

        // The bottom padding adds 15.dp to the navigation bar inset. With a 48.dp bar, the
        // column's content ends 63.dp above the bottom edge of the box.
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp)
            .padding(bottom = bottomPadding + 15.dp)
            .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.device_limit_exceeded),
                style = TextStyle(
                    color = TextWhite,
                    fontSize = 18.sp,
                    fontWeight = FontWeight(700),
                    textAlign = TextAlign.Center,
                    lineHeight = 27.sp
                )
            )

            Spacer(modifier = Modifier.height(32.dp))

            UpgradeButton(
                text = R.string.upgrade_now,
                onClick = onUpgrade,
                enabled = !isLoading,
            )

            // Disabled while loading, like the other two controls, so repeated taps cannot start
            // overlapping work.
            TextButton(
                onClick = onRemoveDevices,
                enabled = !isLoading
            ) {
                Text(
                    text = stringResource(id = R.string.remove_devices),
                    style = TextStyle(
                        color = Color(0xFF9BA1AB),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(500),
                        textAlign = TextAlign.Center,
                        textDecoration = TextDecoration.Underline,
                        lineHeight = 24.sp
                    )
                )
            }
        }

        // Declared after the other children, so it is drawn on top of them and fills the whole
        // box.
        if (isLoading) {
            DefaultLoading(modifier = Modifier.fillMaxSize())
        }
    }
}

/**
 * Uses every default, with isLoading false and empty callbacks, so only the idle, enabled state is
 * previewed.
 */
@Preview(
    showBackground = true,
)
@Composable
private fun DeviceLimitExceededContentPreview() {
    DeviceLimitExceededContent()
}

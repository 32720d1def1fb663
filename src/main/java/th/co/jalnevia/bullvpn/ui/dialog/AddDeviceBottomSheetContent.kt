/*
 * Renders the body of a bottom sheet that invites the user to add devices. A background image sits
 * behind a centred column: a drag handle, an illustration, a message built from the device count,
 * a filled primary button and a text button below it. The composable keeps no state and redraws
 * from its parameters. The caller handles both actions through the two click lambdas.
 */
package th.co.jalnevia.bullvpn.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.ui.theme.BullVPNTheme
import th.co.jalnevia.bullvpn.ui.theme.RobinEggBlue900

/**
 * The callbacks default to no-ops and deviceCount defaults to 4, so the sheet can be drawn with no
 * arguments, as the preview does.
 */
@Composable
fun AddDeviceBottomSheetContent(
    modifier: Modifier = Modifier,
    deviceCount: Int = 4,
    onAddDevicesClick: () -> Unit = {},
    onShowMeLaterClick: () -> Unit = {},
) {
    // Only the top corners are rounded, at 10dp, so the bottom edge stays square. The Column sets
    // the Box size, and the background Image fills it through matchParentSize. That image is drawn
    // first, so it stays behind, and FillBounds stretches it without keeping its aspect ratio. In
    // the Column, the bottom padding of 25dp is applied inside the navigation bar inset, so the
    // buttons sit 25dp above the system bar.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = 10.dp,
                    topEnd = 10.dp,
                )
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Background illustration (full bleed)
        Image(
            painter = painterResource(R.drawable.img_bottom_sheet_bg),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds,
        )

        // Content on top of background
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .navigationBarsPadding()
                .padding(bottom = 25.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Drag handle
            Box(
                modifier = Modifier
                    .width(56.dp)
                    .height(8.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White),
            )

            // Equal 24dp gaps separate the handle, illustration, message and buttons.
            Spacer(modifier = Modifier.height(24.dp))

            // Device image
            Image(
                painter = painterResource(R.drawable.img_upgrade_devices),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.FillWidth,
            )

            Spacer(modifier = Modifier.height(24.dp))

            // deviceCount is passed as the format argument of device_covered_msg, so with the
            // default of 4 the message shows 4. The 28dp side padding is wider than the image's
            // 16dp, which keeps the text inside the illustration's width.
            Text(
                text = stringResource(R.string.device_covered_msg, deviceCount),
                modifier = Modifier.padding(horizontal = 28.dp),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                    lineHeight = 21.sp,
                ),
            )

            // There is no spacer between the two buttons, so the text button sits directly under
            // the primary one.
            Spacer(modifier = Modifier.height(24.dp))

            // Primary CTA button
            Button(
                onClick = onAddDevicesClick,
                shape = RoundedCornerShape(5.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = RobinEggBlue900,
                    contentColor = Color.White,
                ),
                content = ComposableSingletonsAddDeviceBottomSheetContentKt.addDevicesButtonLabel,
            )

            // Secondary textual action
            TextButton(onClick = onShowMeLaterClick,
                content = ComposableSingletonsAddDeviceBottomSheetContentKt.showMeLaterButtonLabel)
        }
    }
}

@Preview
@Composable
fun AddDeviceBottomSheetContentPreview() {
    // The theme wrapper supplies the Material theme that the buttons and text draw on.
    BullVPNTheme {
        AddDeviceBottomSheetContent()
    }
}

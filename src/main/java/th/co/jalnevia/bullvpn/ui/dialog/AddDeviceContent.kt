/*
 * Builds the body of a dialog about adding devices: a title and a device-count message, an upgrade
 * button and a later button, all laid over a background image. AddDeviceContent passes the image
 * and the actions column to ImageWithTextMeasurePolicy, which reads them by position, so their
 * order matters. TextStackMeasurePolicy stacks the title and message inside the column. Both click
 * lambdas go straight to the buttons, and no state is held here.
 */
package th.co.jalnevia.bullvpn.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.ui.component.UpgradeButton
import th.co.jalnevia.bullvpn.ui.theme.BullVPNTheme
import th.co.jalnevia.bullvpn.ui.theme.Orange400
import th.co.jalnevia.bullvpn.ui.theme.TurquoiseBlue700

/**
 * The layout fills the width it is given, but no more than the window width less 48dp. deviceCount
 * is used only as the format argument of the coverage message.
 */
@Composable
fun AddDeviceContent(
    modifier: Modifier = Modifier,
    deviceCount: Int = 4,
    onUpgradeClick: () -> Unit = {},
    onShowMeLaterClick: () -> Unit = {},
) {
    // This is the width cap. Converting the screen width to whole pixels and back snaps it to a
    // pixel before 48dp is taken off. For example, a 360dp-wide screen caps the dialog at 312dp.
    val maxDialogWidth = with(LocalDensity.current) {
        val windowWidthPx = LocalConfiguration.current.screenWidthDp.dp.roundToPx()
        windowWidthPx.toDp() - 48.dp
    }

    // The background image is sized from the height of the content column
    Layout(
        content = {
            AddDeviceBackground()
            AddDeviceActions(
                deviceCount = deviceCount,
                onUpgradeClick = onUpgradeClick,
                onShowMeLaterClick = onShowMeLaterClick,
            )
        },
        modifier = modifier
            .widthIn(max = maxDialogWidth)
            .fillMaxWidth(),
        measurePolicy = ImageWithTextMeasurePolicy,
    )
}

/**
 * The measure policy gives this fixed constraints. FillHeight then scales the drawable to exactly
 * that height and keeps its aspect ratio.
 */
@Composable
private fun AddDeviceBackground() {
    Image(
        painter = painterResource(id = R.drawable.img_popup_add_devices),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillHeight,
    )
}

/**
 * TextStackMeasurePolicy reads these children by index, so the title must stay first. The
 * message's 24dp horizontal padding sits inside the title-wide box the policy gives it.
 */
@Composable
private fun AddDeviceTextBlock(deviceCount: Int) {
    Layout(
        content = {
            Text(
                text = stringResource(R.string.adding_devices_easy),
                style = TextStyle(
                    color = TurquoiseBlue700,
                    fontSize = 24.sp,
                    fontWeight = FontWeight(700),
                    textAlign = TextAlign.Center,
                ),
            )
            Text(
                text = stringResource(R.string.device_covered_msg, deviceCount),
                style = TextStyle(
                    color = Orange400,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                ),
                modifier = Modifier.padding(horizontal = 24.dp),
            )
        },
        measurePolicy = TextStackMeasurePolicy,
    )
}

@Composable
private fun AddDeviceActions(
    deviceCount: Int,
    onUpgradeClick: () -> Unit,
    onShowMeLaterClick: () -> Unit,
) {
    // The background image is 2.2 times this column's height, so the spacers and buttons here also
    // make the image taller.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AddDeviceTextBlock(deviceCount)
        Spacer(modifier = Modifier.height(24.dp))
        // A minimum interactive size of zero stops the buttons from being padded out to the
        // default touch-target size, which keeps them close together.
        CompositionLocalProvider(
            LocalMinimumInteractiveComponentSize provides 0.dp
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                UpgradeButton(
                    text = R.string.upgrade_now,
                    onClick = onUpgradeClick,
                )
                TextButton(
                    onClick = onShowMeLaterClick,
                    contentPadding = PaddingValues(0.dp),
                ) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.maybe_later),
                        maxLines = 1,
                    )
                }
            }
        }
        // The column's bottom lines up with the image's bottom, so this gap is also the space
        // between the buttons and the image's lower edge.
        Spacer(modifier = Modifier.height(15.dp))
    }
}

@Preview
@Composable
fun AddDeviceContentPreview() {
    BullVPNTheme {
        AddDeviceContent()
    }
}

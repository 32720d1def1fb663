/*
 * Shows a vertically centred onboarding page about notification permission, with an illustration,
 * a bold title, a description and an arrow button. The screen holds no state and never requests
 * the permission itself. A tap on the button only calls the caller's onNextClick lambda, so
 * navigation or any permission request belongs to the host. The preview wraps the screen in the
 * app theme with an empty callback.
 */
package th.co.jalnevia.bullvpn.ui.permissions

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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

@Composable
fun NotificationPermissionScreen(
    onNextClick: () -> Unit

) {
    // The transparent background lets whatever lies behind this screen show through. The 32dp
    // horizontal padding keeps the centred text away from the screen edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Transparent)
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The null contentDescription marks the image as decorative, so accessibility services
        // skip it.
        Image(
            painter = painterResource(R.drawable.img_notification_permission),
            contentDescription = null,
            modifier = Modifier.size(200.dp)
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Both texts are white, so they depend on a dark backdrop behind the transparent column to
        // be readable.
        Text(
            text = stringResource(R.string.notification_permission_title),
            style = TextStyle(
                color = Color.White,
                lineHeight = 30.sp,
                fontSize = 20.sp,
                fontWeight = FontWeight(700),
                textAlign = TextAlign.Center,
            )
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.notification_permission_description),
            style = TextStyle(
                color = Color.White,
                lineHeight = 21.sp,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
            )
        )
        // The Spacer heights set the vertical rhythm: 24dp after the image, 8dp between the title
        // and the description, and 24.5dp before the button.
        Spacer(modifier = Modifier.height(24.5.dp))
        // The button has a fixed 160dp width and passes onNextClick straight through with no other
        // handling.
        Button(
            onClick = onNextClick,
            modifier = Modifier.width(160.dp),
            shape = RoundedCornerShape(5.dp),
            colors = ButtonDefaults.buttonColors(containerColor = RobinEggBlue900)
        ) {
            // The button's only content is the arrow icon, with no text label.
            Icon(
                painter = painterResource(R.drawable.ic_next_arrow),
                contentDescription = null
            )

        }
    }
}

@Preview
@Composable
private fun NotificationPermissionScreenPreview() {
    BullVPNTheme {
        NotificationPermissionScreen(
            onNextClick = {}
        )
    }
}

/*
 * Lays out one full-screen, vertically centred column with an image, a message from resources and
 * a single button. The screen holds no state. Its only interaction is the button, which passes
 * control straight back through the caller's callback, so the caller decides what a tap does. A
 * preview shows it inside the app theme with an empty callback.
 */
package th.co.jalnevia.bullvpn.ui.vpn

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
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
 * Stateless: onGotItClick is called once for each button tap and is the screen's only output.
 */
@Composable
fun VpnPermissionDeniedScreen(
    onGotItClick: () -> Unit
) {
    // The 16dp padding is applied before centring, so content is centred inside the padded area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Crop with fillMaxWidth scales the image to the padded width and trims any overflow, and
        // the 10dp clip then rounds the visible corners. A null content description makes
        // accessibility services skip it.
        Image(
            painter = painterResource(id = R.drawable.img_vpn_permission),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.height(48.dp))

        Text(
            text = stringResource(R.string.vpn_permission_denied_message),
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
                lineHeight = 21.sp
            )
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The width stays fixed at 160dp whatever the label's length. Only the container colour is
        // overridden; the other button colours come from Material 3 defaults.
        Button(
            onClick = onGotItClick,
            modifier = Modifier
                .width(160.dp),
            shape = RoundedCornerShape(5.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = RobinEggBlue900
            )
        ) {
            Text(text = stringResource(R.string.ok_got_it))
        }
    }
}

@Preview(showBackground = true)
@Composable
fun VpnPermissionDeniedScreenPreview() {
    // The theme supplies the Material colours the button falls back on.
    BullVPNTheme {
        VpnPermissionDeniedScreen(onGotItClick = { })
    }
}

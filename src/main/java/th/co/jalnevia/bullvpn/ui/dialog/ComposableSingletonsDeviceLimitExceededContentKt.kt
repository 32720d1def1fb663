/*
 * Holds composable lambdas for the device-limit screen as properties of one object, so each is
 * built once and the same instance is reused. One draws a white refresh icon described by a string
 * resource, and the other is a centred button label in Gallery50.
 */
package th.co.jalnevia.bullvpn.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.ui.theme.Gallery50

// Shared composable lambdas for the device-limit screen's refresh icon and remove button.
internal object ComposableSingletonsDeviceLimitExceededContentKt {
  /**
   * No modifier or size is set, so the icon takes Icon's default size, and accessibility services
   * read the localized refresh string.
   */
  internal val refreshIcon: @Composable () -> Unit = {
      Icon(
          painter = painterResource(R.drawable.ic_refresh_device),
          contentDescription = stringResource(R.string.refresh),
          tint = Color.White
      )
  }

  /**
   * Remove-devices label in Gallery50, centred, 14sp at weight 400 with 21sp line height.
   */
  internal val removeDevicesButtonLabel: @Composable RowScope.() -> Unit = {
      Text(
          text = stringResource(R.string.remove_devices),
          style = TextStyle(
              color = Gallery50,
              fontSize = 14.sp,
              fontWeight = FontWeight(400),
              textAlign = TextAlign.Center,
              lineHeight = 21.sp
          )
      )
  }
}

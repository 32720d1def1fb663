/*
 * Holds composable lambdas as properties of one object, so each is created once and the same
 * instance is reused by whoever references it. The two button labels share a white, 14sp,
 * weight-400, 21sp line-height style and differ only in their string resource.
 */
package th.co.jalnevia.bullvpn.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import th.co.jalnevia.bullvpn.R

// Shared composable lambdas for the add-device bottom sheet buttons and its preview.
internal object ComposableSingletonsAddDeviceBottomSheetContentKt {
  /**
   * The RowScope receiver lets this lambda fill a row-based content slot, such as a button's.
   */
  internal val addDevicesButtonLabel: @Composable RowScope.() -> Unit = {
      Text(
          text = stringResource(R.string.add_devices),
          style = TextStyle(
              color = Color.White,
              fontSize = 14.sp,
              fontWeight = FontWeight(400),
              lineHeight = 21.sp
          )
      )
  }

  /**
   * Builds its own TextStyle, so changing one label's style leaves the other as it is.
   */
  internal val showMeLaterButtonLabel: @Composable RowScope.() -> Unit = {
      Text(
          text = stringResource(R.string.show_me_later),
          style = TextStyle(
              color = Color.White,
              fontSize = 14.sp,
              fontWeight = FontWeight(400),
              lineHeight = 21.sp
          )
      )
  }

  internal val addDeviceBottomSheetContentPreview: @Composable () -> Unit = {
      AddDeviceBottomSheetContent()
  }
}

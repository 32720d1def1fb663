package th.co.jalnevia.bullvpn.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.ui.theme.Orange400

// Shared composable lambdas for the add-device content button and its preview.
internal object ComposableSingletonsAddDeviceContentKt {
  /**
   * Show-me-later label in Orange400, centred. Unlike the bottom-sheet version it sets no line
   * height, so spacing follows the font default.
   */
  internal val showMeLaterButtonLabel: @Composable RowScope.() -> Unit = {
      Text(
          text = stringResource(R.string.show_me_later),
          style = TextStyle(
              color = Orange400,
              fontSize = 14.sp,
              fontWeight = FontWeight(400),
              textAlign = TextAlign.Center
          )
      )
  }

  /**
   * Calls the content with no arguments.
   */
  internal val addDeviceContentPreview: @Composable () -> Unit = {
      AddDeviceContent()
  }
}

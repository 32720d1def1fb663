/*
 * Shows snackbars queued on a SnackbarHostState the caller owns, lifting them by a bottom margin
 * from a dimension resource while the other sides stay at zero.
 */
package th.co.jalnevia.bullvpn.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import th.co.jalnevia.bullvpn.R

@Composable
fun DefaultSnackbar(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState,
) {
    // Each message is drawn with the plain Material 3 Snackbar, and the padding is appended to the
    // caller's modifier.
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = modifier.padding(
            start = 0.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = dimensionResource(R.dimen.snack_bar_margin_bottom)
        ),
        snackbar = { snackbarData ->
            Snackbar(snackbarData = snackbarData)
        },
    )
}

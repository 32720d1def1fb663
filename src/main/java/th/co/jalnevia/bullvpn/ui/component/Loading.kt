/*
 * Centers a 100 dp platform ProgressBar inside a Box whose size comes from the caller's modifier.
 */
package th.co.jalnevia.bullvpn.ui.component

import android.widget.ProgressBar
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import th.co.jalnevia.bullvpn.R

@Composable
fun DefaultLoading(
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        AndroidView(
            factory = {ProgressBar(it, null, 0, R.style.LoadingStyle)},
            modifier = Modifier
                .size(100.dp)
        )
    }
}

/*
 * Wraps the Material3 Scaffold for app screens: the snackbar host is fed from one shared
 * SnackbarHostState, the container stays transparent with white content, and the screen body is
 * swapped for a loading indicator while isLoading is true. Side-effect composables run first,
 * before the Scaffold, in the same composition.
 */
package th.co.jalnevia.bullvpn.ui.base

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import th.co.jalnevia.bullvpn.ui.component.DefaultLoading
import th.co.jalnevia.bullvpn.ui.component.DefaultSnackbar
import th.co.jalnevia.bullvpn.ui.theme.BullVPNTheme

@Composable
fun AppScaffold(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    topBar: @Composable () -> Unit = {},
    uiEffects: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    uiEffects()

    Scaffold(
        modifier = modifier,
        topBar = topBar,
        snackbarHost = {
            DefaultSnackbar(snackbarHostState = snackbarHostState)
        },
        containerColor = Color.Transparent,
        contentColor = Color.White
    ) { innerPadding ->
        // While loading, the content is replaced by a full-size loading indicator
        if (isLoading) {
            // The inner padding keeps the indicator clear of the top bar and snackbar area.
            DefaultLoading(Modifier.padding(innerPadding).fillMaxSize())
        } else {
            // The content lambda gets the padding but must apply it itself.
            content(innerPadding)
        }
    }
}

@Preview(showBackground = false)
@Composable
private fun AppScaffoldPreview() {
    BullVPNTheme {
        AppScaffold(isLoading = false) {}
    }
}

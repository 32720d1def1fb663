/*
 * Keeps the edit profile screen's title, icon and placeholder slots, plus a scaffolded preview, as
 * composable lambdas in object-level vals. The preview gives AppScaffold its top bar, empty
 * effects and content. The content applies the scaffold's padding to ProfileScreen and passes
 * sample values and a ProfileEvent whose four callbacks do nothing.
 */
package th.co.jalnevia.bullvpn.ui.profile

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.models.ProfileEvent
import th.co.jalnevia.bullvpn.ui.base.AppScaffold

/**
 * Each lambda here is created once and reused wherever the val is read.
 */
object ComposableSingletonsProfileScreenKt {

    // Top bar title
    internal val editProfileTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.edit_profile))
    }

    // Back navigation icon
    internal val backIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_back), null)
    }

    /**
     * Resolves the device_name_placeholder string when it is composed, so the text follows the
     * current locale.
     */
    internal val deviceNamePlaceholder: @Composable () -> Unit = {
        Text(stringResource(R.string.device_name_placeholder))
    }

    /**
     * Uses the same ic_close drawable as the photo sheet, but with no content description and the
     * default tint.
     */
    internal val clearIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_close), null)
    }

    /**
     * Preview top bar whose back callback is empty, so back does nothing in the preview.
     */
    internal val previewTopBar: @Composable () -> Unit = {
        ProfileTopBar(onBackButtonClick = {})
    }

    /**
     * Empty ui effects: the slot is filled but nothing runs there.
     */
    internal val emptyUiEffects: @Composable () -> Unit = {
    }

    /**
     * The arguments after the modifier are passed by position (true, an empty string, null and the
     * event), so changing ProfileScreen's parameter order changes what they mean.
     */
    internal val previewContent: @Composable (PaddingValues) -> Unit = {
        val event = ProfileEvent({}, {}, {}, {})
        ProfileScreen(
            Modifier.padding(it).fillMaxSize(),
            true,
            "",
            null,
            event
        )
    }

    // Preview: scaffolded profile screen
    internal val profileScreenPreview: @Composable () -> Unit = {
        val snackbarHostState = remember { SnackbarHostState() }
        AppScaffold(
            false,
            snackbarHostState = snackbarHostState,
            topBar = previewTopBar,
            uiEffects = emptyUiEffects,
            content = previewContent
        )
    }

}

package th.co.jalnevia.bullvpn.ui.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.ui.base.AppScaffold

/**
 * Each val in this object is created once and the same instance is reused on every recomposition.
 */
object ComposableSingletonsProfilePhotoScreenKt {

    // Bottom sheet title
    internal val `lambda$971506672`: @Composable () -> Unit = {
        Text(stringResource(R.string.choose_profile))
    }

    // Close icon of the bottom sheet
    internal val `lambda$_2086185859`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "close bottom sheet",
            tint = Color.White
        )
    }

    /**
     * The close handler is a no-op, so tapping close does nothing in this preview.
     */
    internal val `lambda$244937714`: @Composable () -> Unit = {
        ProfilePhotoTopBar(onCloseButtonClick = {})
    }

    /**
     * Empty ui effects: the slot is filled but nothing runs there.
     */
    internal val `lambda$1735506419`: @Composable () -> Unit = {
    }

    /**
     * Scaffold padding is applied before fillMaxSize so the content stays clear of the top bar.
     * Arguments are fixed samples and both callbacks are no-ops.
     */
    internal val `lambda$1593235127`: @Composable (PaddingValues) -> Unit = {
        ProfilePhotoScreen(
            Modifier.padding(it).fillMaxSize(),
            null,
            emptyList(),
            R.string.save,
            true,
            true,
            {},
            {}
        )
    }

    // Preview: sheet background with the scaffolded photo screen on top
    internal val `lambda$_955717823`: @Composable () -> Unit = {
        val snackbarHostState = remember { SnackbarHostState() }
        Box {
            // Drawn first in the Box, so it sits behind the scaffold. Crop fills the area and
            // trims any overflow.
            Image(
                painter = painterResource(R.drawable.sheet_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // The slots reuse the shared lambdas above instead of creating new ones.
            AppScaffold(
                false,
                snackbarHostState = snackbarHostState,
                topBar = `lambda$244937714`,
                uiEffects = `lambda$1735506419`,
                content = `lambda$1593235127`
            )
        }
    }

}

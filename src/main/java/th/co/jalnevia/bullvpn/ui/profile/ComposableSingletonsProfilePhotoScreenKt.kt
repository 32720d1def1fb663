/*
 * Keeps the profile photo sheet's title, close icon and a preview as composable lambdas held in
 * object-level vals, so each is built once and reused. The preview stacks a cropped background
 * image under an AppScaffold whose top bar, effects and content slots are filled from the vals
 * below. AppScaffold hands its inner padding to the content lambda, which applies it to
 * ProfilePhotoScreen along with fixed sample arguments.
 */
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
 * Each val in this object holds one lambda instance, shared by every caller, instead of a new
 * lambda per use.
 */
object ComposableSingletonsProfilePhotoScreenKt {

    // Bottom sheet title
    internal val chooseProfileTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.choose_profile))
    }

    // Close icon of the bottom sheet
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "close bottom sheet",
            tint = Color.White
        )
    }

    /**
     * Top bar for the preview only: its close callback is empty, so tapping close does nothing.
     */
    internal val previewTopBar: @Composable () -> Unit = {
        ProfilePhotoTopBar(onCloseButtonClick = {})
    }

    /**
     * Empty ui effects: the slot is filled but nothing runs there.
     */
    internal val emptyUiEffects: @Composable () -> Unit = {
    }

    /**
     * The scaffold's inner padding arrives as it and is applied before fillMaxSize, so the screen
     * fills only the space the bars leave. The other arguments are passed by position (null, an
     * empty list, R.string.save, two true flags and two no-op callbacks), so their meaning depends
     * on ProfilePhotoScreen's parameter order.
     */
    internal val previewContent: @Composable (PaddingValues) -> Unit = {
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
    internal val profilePhotoScreenPreview: @Composable () -> Unit = {
        val snackbarHostState = remember { SnackbarHostState() }
        Box {
            // Placed first in the Box, so it is drawn beneath the scaffold; Crop scales the image
            // to cover the whole box and cuts off whatever overflows.
            Image(
                painter = painterResource(R.drawable.sheet_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Passed false as its first positional argument; the remembered snackbar state keeps
            // the same instance across recompositions of the preview.
            AppScaffold(
                false,
                snackbarHostState = snackbarHostState,
                topBar = previewTopBar,
                uiEffects = emptyUiEffects,
                content = previewContent
            )
        }
    }

}

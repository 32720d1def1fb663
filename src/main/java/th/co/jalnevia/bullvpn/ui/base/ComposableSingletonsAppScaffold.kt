/*
 * Reusable composable lambdas for AppScaffold, all of them empty or preview-only. The preview
 * uiEffects lambda wires the error and message handlers to flows that emit nothing, and the
 * preview content lambda supplies a blank full-size box; appScaffoldPreview combines both into a
 * scaffold that is not loading.
 */
package th.co.jalnevia.bullvpn.ui.base

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.emptyFlow

/**
 * Shared composable lambdas used with [AppScaffold].
 */
val emptySlot: @Composable () -> Unit = {}

/**
 * Same empty body as emptySlot, kept as a separate value.
 */
val secondEmptySlot: @Composable () -> Unit = {}

/**
 * Each handler gets its own SnackbarHostState, which remember creates once and keeps across
 * recompositions.
 */
val previewHandlers: @Composable () -> Unit = {
    BaseErrorHandler(
        errorFlow = emptyFlow(),
        snackbarHostState = remember { SnackbarHostState() },
        onForceUpdate = {},
    )
    BaseMessageHandler(
        messageFlow = emptyFlow(),
        snackbarHostState = remember { SnackbarHostState() },
    )
}

/**
 * The padding argument is not applied to the box.
 */
val previewContent: @Composable (PaddingValues) -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {}
}

/**
 * The preview handlers fill the uiEffects slot, with no loading indicator.
 */
val appScaffoldPreview: @Composable () -> Unit = {
    AppScaffold(
        isLoading = false,
        uiEffects = previewHandlers,
        content = previewContent,
    )
}

/*
 * Collects app errors from a flow while the lifecycle is at least STARTED and routes each by kind:
 * toasts become a snackbar, force-update calls the callback, and dialog-type errors are held in
 * state until AppErrorDialog dismisses them. Both remembered state slots hold one entry each, so a
 * newer error replaces one not yet shown.
 */
package th.co.jalnevia.bullvpn.ui.base

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.flow.Flow
import th.co.jalnevia.bullvpn.models.AppError

@Composable
fun BaseErrorHandler(
    errorFlow: Flow<AppError>,
    snackbarHostState: SnackbarHostState,
    onForceUpdate: () -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    var pendingMessageResId by remember { mutableStateOf<Int?>(null) }
    var dialogError by remember { mutableStateOf<AppError?>(null) }

    // Error Collection while at least STARTED
    LaunchedEffect(errorFlow, lifecycleOwner) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarted when it
        // returns.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            errorFlow.collect { error ->
                when (error) {
                    is AppError.Toast -> pendingMessageResId = error.resId
                    AppError.ForceUpdate -> onForceUpdate()
                    is AppError.Dialog, is AppError.DeviceFull, is AppError.ForceLogout -> dialogError = error
                }
            }
        }
    }

    // Toast/Snackbar Error Render
    pendingMessageResId?.let { resId ->
        val message = stringResource(resId)
        // showSnackbar suspends until the snackbar leaves, so the reset below runs only after it;
        // a different resId cancels this effect along with its snackbar.
        LaunchedEffect(resId) {
            snackbarHostState.showSnackbar(message)
            pendingMessageResId = null
        }
    }

    // Dialog Error Render
    dialogError?.let { error ->
        AppErrorDialog(
            snackbarHostState = snackbarHostState,
            error = error,
            onDismiss = { dialogError = null }
        )
    }
}

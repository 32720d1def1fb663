/*
 * Collects AppMessage values from the flow while the lifecycle is at least STARTED and turns them
 * into feedback on screen: Toast messages become snackbar text and Dialog messages become a
 * MessageDialogFragment. Each kind passes through a compose state holding a string resource id,
 * which recomposition reads to launch the display effect, and which is cleared after showing or
 * dismissal.
 */
package th.co.jalnevia.bullvpn.ui.base

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.flow.Flow
import th.co.jalnevia.bullvpn.models.AppMessage
import th.co.jalnevia.bullvpn.ui.widget.MessageDialogFragment

@Composable
fun BaseMessageHandler(
    messageFlow: Flow<AppMessage>,
    snackbarHostState: SnackbarHostState
) {
    // LaunchedEffect 1: Listen for messages from the flow
    // Simply map sealed class to state for composable to handle
    val lifecycleOwner = LocalLifecycleOwner.current
    var dialogMessage by remember { mutableStateOf<Int?>(null) }
    var pendingMessageResId by remember { mutableStateOf<Int?>(null) }

    LaunchedEffect(messageFlow, lifecycleOwner) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarts when it
        // returns.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            messageFlow.collect { message ->
                when (message) {
                    is AppMessage.Toast -> pendingMessageResId = message.resId
                    is AppMessage.Dialog -> dialogMessage = message.resId
                }
            }
        }
    }

    // LaunchedEffect 2: Handle the actual display of the Snackbar
    pendingMessageResId?.let { resId ->
        val message = stringResource(id = resId)

        // Keyed on resId: a repeat of the same id before the reset leaves the state unchanged, so
        // no second snackbar appears.
        LaunchedEffect(resId) {
            // showSnackbar is a suspend function, so it must be inside a LaunchedEffect
            snackbarHostState.showSnackbar(message)

            // Reset the pending request after showing
            pendingMessageResId = null
        }
    }

    val context = LocalContext.current
    // If the context is not a FragmentActivity, dialogMessage stays set and no dialog is shown.
    val activity = context as? FragmentActivity
    val fragmentManager = activity?.supportFragmentManager
    if (dialogMessage != null && fragmentManager != null) {
        val message = stringResource(id = dialogMessage!!)
        LaunchedEffect(dialogMessage) {
            // The dismiss callback clears the state, so the same id can be shown again later.
            MessageDialogFragment.newInstance(message) { dialogMessage = null }
                .show(fragmentManager, "BaseMessageHandler")
        }
    }
}

/*
 * Reacts to an AppError. ForceLogout restarts the app at LandingActivity, while DeviceFull and
 * Dialog errors are shown as a MessageDialogFragment through the host FragmentActivity's fragment
 * manager. The message is resolved during composition because stringResource is composable. The
 * side effects run in a LaunchedEffect keyed on the error, so they repeat only when the error
 * changes. Any other error type shows nothing.
 */
package th.co.jalnevia.bullvpn.ui.base

import android.content.Intent
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.launch
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.models.AppError
import th.co.jalnevia.bullvpn.ui.splash.LandingActivity
import th.co.jalnevia.bullvpn.ui.widget.MessageDialogFragment

@Composable
fun AppErrorDialog(
    snackbarHostState: SnackbarHostState,
    error: AppError,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // If the context is not a FragmentActivity, fm is null and no dialog can appear, but
    // ForceLogout still navigates.
    val activity = context as? FragmentActivity
    val fm = activity?.supportFragmentManager

    // Message and optional button label for the errors shown as a dialog
    val (message, buttonText) = when (error) {
        is AppError.DeviceFull -> stringResource(R.string.device_full) to R.string.manage
        is AppError.Dialog -> stringResource(error.resId) to null
        else -> null to null
    }

    LaunchedEffect(error) {
        // Handle ForceLogout directly
        if (error is AppError.ForceLogout) {
            val intent = Intent(context, LandingActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK removes the existing task, so the landing
                // screen becomes the only activity left.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("extra_show_login", true)
                putExtra("extra_logout_message_res_id", error.resId)
            }
            context.startActivity(intent)
            onDismiss()
            // Returning here keeps a logout from also trying to show a dialog.
            return@LaunchedEffect
        }
        
        if (fm != null) {
            val tag = "AppErrorDialog"
            // Checking the tag stops a second dialog from stacking on one already shown, for
            // example when a new error arrives while it is open.
            val existing = fm.findFragmentByTag(tag)
            if (existing == null && message != null) {
                val dlg = MessageDialogFragment.newInstance(message, buttonText) {
                    // Handle DeviceFull-specific action (open manage URL)
                    if (error is AppError.DeviceFull) {
                        try {
                            // If no app can handle ACTION_VIEW for this URL, startActivity throws,
                            // and the catch reports it in a snackbar instead.
                            val myIntent = Intent(Intent.ACTION_VIEW, Uri.parse(error.url))
                            (context as FragmentActivity).startActivity(myIntent)
                        } catch (e: Exception) {
                            // showSnackbar is a suspend function and this callback is not a
                            // coroutine, so it runs in the remembered scope.
                            scope.launch {
                                snackbarHostState.showSnackbar((context as FragmentActivity).resources.getString(R.string.error_no_browser))
                            }
                        }
                    }
                    // Runs for both dialog error types, even after a failed browser launch.
                    onDismiss()
                }
                dlg.show(fm, tag)
            }
        }
    }
}

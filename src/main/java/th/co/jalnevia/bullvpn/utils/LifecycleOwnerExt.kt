/*
 * Connects a BaseViewModel's loading, error and message flows to an activity or fragment, and
 * supplies the dialogs and restart intents that those events lead to. Both public
 * collectBaseEvents overloads forward to one private collector. The activity passes itself as
 * lifecycle owner and context, and the fragment passes its view lifecycle owner and child fragment
 * manager. The collector answers each error kind with a toast, a message dialog, a forced logout,
 * a force-update action or a device-full action, and uses the defaults below when no callback is
 * given. Force logout and the default force update both relaunch LandingActivity on a cleared
 * task, with extras that name the action.
 */
package th.co.jalnevia.bullvpn.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.models.AppError
import th.co.jalnevia.bullvpn.models.AppMessage
import th.co.jalnevia.bullvpn.ui.splash.LandingActivity
import th.co.jalnevia.bullvpn.ui.widget.MessageDialogFragment
import th.co.jalnevia.bullvpn.viewmodels.BaseViewModel

/**
 * Entry point for activities, which act as both lifecycle owner and context. Each call launches a
 * new set of collectors, so calling it twice handles every event twice.
 */
fun AppCompatActivity.collectBaseEvents(
    viewModel: BaseViewModel,
    rootView: View,
    onForceUpdate: (() -> Unit)? = null,
    onDeviceLimitExceeded: (() -> Unit)? = null,
    handleLoading: (Boolean) -> Unit
) {
    collectBaseEvents(
        this,
        this,
        supportFragmentManager,
        viewModel,
        rootView,
        onForceUpdate,
        onDeviceLimitExceeded,
        handleLoading
    )
}

/**
 * Uses viewLifecycleOwner, so it must be called once the view exists, such as from onViewCreated.
 * Collection ends when the view is destroyed, not when the fragment is. requireContext throws if
 * the fragment is detached.
 */
fun Fragment.collectBaseEvents(
    viewModel: BaseViewModel,
    rootView: View,
    onForceUpdate: (() -> Unit)? = null,
    onDeviceLimitExceeded: (() -> Unit)? = null,
    handleLoading: (Boolean) -> Unit
) {
    collectBaseEvents(
        viewLifecycleOwner,
        requireContext(),
        childFragmentManager,
        viewModel,
        rootView,
        onForceUpdate,
        onDeviceLimitExceeded,
        handleLoading
    )
}

// Collects loading state, error events and message events while the owner is at least STARTED.
private fun collectBaseEvents(
    lifecycleOwner: LifecycleOwner,
    context: Context,
    fragmentManager: FragmentManager,
    viewModel: BaseViewModel,
    rootView: View,
    onForceUpdate: (() -> Unit)? = null,
    onDeviceLimitExceeded: (() -> Unit)? = null,
    handleLoading: (Boolean) -> Unit
) {
    lifecycleOwner.lifecycleScope.launch {
        // repeatOnLifecycle cancels the collectors when the owner drops below STARTED and
        // relaunches them when it returns. No toast or dialog is raised here while the owner is
        // stopped.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each flow gets its own child coroutine because collect suspends for as long as the
            // flow stays active. Collecting them one after another in one coroutine would never
            // reach the later flows.
            launch { viewModel.isLoading.collect { handleLoading(it) } }
            launch {
                viewModel.errorEvent.collect { error ->
                    when (error) {
                        is AppError.Toast -> MessageUtils.showMessage(context, rootView, error.resId, -1)
                        is AppError.Dialog -> {
                            val message = context.getString(error.resId)
                            MessageDialogFragment.newInstance(message)
                                .show(fragmentManager, "messageDialog")
                        }

                        is AppError.ForceLogout -> performForceLogout(context, error.resId)
                        is AppError.ForceUpdate -> {
                            // A supplied callback replaces the default restart entirely. Without
                            // one, the app jumps to LandingActivity.
                            if (onForceUpdate != null) onForceUpdate() else performDefaultForceUpdate(
                                context
                            )
                        }

                        is AppError.DeviceFull -> {
                            // A supplied callback likewise replaces the device-full dialog, whose
                            // button opens error.url.
                            if (onDeviceLimitExceeded != null) onDeviceLimitExceeded() else showDeviceFullDialog(
                                context,
                                fragmentManager,
                                rootView,
                                error.url
                            )
                        }
                    }
                }
            }
            launch {
                viewModel.messageEvent.collect { event ->
                    when (event) {
                        is AppMessage.Toast -> {
                            // The spread args fill the resource's format placeholders. For
                            // example, "%1$s days left" with args ["3"] becomes "3 days left".
                            val message =
                                context.getString(event.resId, *event.args.toTypedArray())
                            MessageUtils.showMessage(context, rootView, message, -1)
                        }

                        is AppMessage.Dialog -> {
                            val message = context.getString(event.resId)
                            MessageDialogFragment.newInstance(message)
                                .show(fragmentManager, "messageDialog")
                        }
                    }
                }
            }
        }
    }
}

fun showForceUpdateDialog(context: Context, fragmentManager: FragmentManager) {
    val message = context.getString(R.string.update_message)
    MessageDialogFragment.newInstance(
        message, R.string.update,
        onButtonClick = {
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${context.packageName}")
                ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                context.startActivity(intent)
            } catch (e: Exception) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
                    )
                )
            }
        }).apply {
        // Not cancelable, so a back press or an outside tap does not dismiss this dialog.
        isCancelable = false
    }.show(fragmentManager, "forceUpdateDialog")
}

fun showDeviceFullDialog(
    context: Context,
    fragmentManager: FragmentManager,
    rootView: View,
    url: String
) {
    val message = context.getString(R.string.device_full)
    MessageDialogFragment.newInstance(
        message,
        R.string.manage,
        onButtonClick = {
            try {
                // If no app can open the URL, startActivity throws and the catch shows a
                // no-browser message instead.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                MessageUtils.showMessage(context, rootView, R.string.error_no_browser, -1)
            }
        }).show(fragmentManager, "manageDevice")
}

fun performDefaultForceUpdate(context: Context) {
    val intent = Intent(context, LandingActivity::class.java).apply {
        // CLEAR_TASK together with NEW_TASK removes every activity in the task before
        // LandingActivity starts, so back cannot return to the screen that raised the event.
        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        putExtra("extra_force_update", true)
    }
    context.startActivity(intent)
}

fun performForceLogout(context: Context, message: Int) {
    // Same cleared-task restart; the extras carry the login flag and the logout message's string
    // resource id unchanged.
    val intent = Intent(context, LandingActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        putExtra("extra_show_login", true)
        putExtra("extra_logout_message_res_id", message)
    }
    context.startActivity(intent)
}

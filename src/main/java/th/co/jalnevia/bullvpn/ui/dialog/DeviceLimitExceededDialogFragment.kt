/*
 * Shows a full-screen dialog that the user cannot dismiss, whose Compose content reads its loading
 * flag from the activity's LoginViewModel. The screen offers three actions. Refresh calls
 * retryLogin on that shared model. Upgrade and remove-devices each send an analytics event and
 * open a URL taken from the model in an external app. onCreate fixes the style and blocks
 * cancelling, onStart stretches the window edge-to-edge, and onResume reports the screen name.
 */
package th.co.jalnevia.bullvpn.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowCompat
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.ui.login.LoginViewModel
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import javax.inject.Inject

@AndroidEntryPoint
class DeviceLimitExceededDialogFragment : Hilt_DeviceLimitExceededDialogFragment() {

    /**
     * Activity-scoped, so this dialog shares the host activity's LoginViewModel instance rather
     * than creating its own.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    @Inject
    lateinit var analyticsEventHandler: AnalyticsEventHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        // Back presses and outside touches no longer dismiss the dialog.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it survives
            // window detach and attach until the view is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                DeviceLimitExceededContent(
                    modifier = Modifier.fillMaxSize(),
                    isLoading = viewModel.isLoading.collectAsState().value,
                    onRefresh = { viewModel.retryLogin() },
                    onUpgrade = {
                        analyticsEventHandler.sendEvent("upgrade_now")
                        openWebBrowser(
                            viewModel.addDevice
                        )
                    },
                    onRemoveDevices = {
                        analyticsEventHandler.sendEvent("remove_devices")
                        openWebBrowser(viewModel.manageDevice)
                    },
                )
            }
        }
    }

    /**
     * Any failure, such as no installed app able to handle the URI, is caught and printed, so the
     * dialog simply stays open.
     */
    private fun openWebBrowser(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so the full-size layout set here overrides the
        // smaller default size a dialog window is given.
        dialog?.window?.let { window ->
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            // Enable edge-to-edge: content draws behind system bars
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // Make the status bar fully transparent
            window.statusBarColor = 0
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the browser reports the screen again.
        analyticsEventHandler.setScreenName("limit_over")
    }

    companion object {
        const val TAG = "deviceFull"

        fun newInstance(): DeviceLimitExceededDialogFragment {
            return DeviceLimitExceededDialogFragment()
        }
    }
}

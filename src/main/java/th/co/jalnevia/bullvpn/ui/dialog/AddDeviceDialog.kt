/*
 * Shows a non-cancelable Compose dialog about adding devices, offering an upgrade link or a "show
 * me later" choice. newInstance stores the device count in the fragment arguments, and
 * onCreateView reads it back when it builds the view. Both buttons log the same analytics event
 * with a different click value, act through the activity-scoped HomeViewModel shared with the host
 * screen, and then dismiss. Every dismissal ends in clearAddDeviceDialog on that view model.
 */
package th.co.jalnevia.bullvpn.ui.dialog

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import th.co.jalnevia.bullvpn.ui.home.HomeViewModel
import th.co.jalnevia.bullvpn.ui.theme.BullVPNTheme
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler

@AndroidEntryPoint
class AddDeviceDialog : Hilt_AddDeviceDialog() {

    @Inject lateinit var analyticsEventHandler: AnalyticsEventHandler

    private val viewModel: HomeViewModel by activityViewModels()

    companion object {
        const val TAG = "AddDeviceDialogFragment"
        private const val ARG_DEVICE_COUNT = "arg_device_count"
        // Create the dialog through this factory rather than the constructor, because the
        // framework restores fragment arguments when it recreates the fragment.
        fun newInstance(deviceCount: Int) =
            AddDeviceDialog().apply {
                arguments = Bundle().apply { putInt(ARG_DEVICE_COUNT, deviceCount) }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // getInt returns 0 when the key is absent, and missing arguments also fall back to 0.
        val deviceCount: Int = arguments?.getInt(ARG_DEVICE_COUNT) ?: 0
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BullVPNTheme {
                    // The key is the fragment itself, so the lambda is built once and
                    // recompositions pass AddDeviceContent the same callback.
                    val onUpgrade = remember(this@AddDeviceDialog) {
                        {
                            analyticsEventHandler.sendEventWithParams(
                                "home_limit_full",
                                bundleOf("event_click" to "click_upgrade_now"),
                            )
                            // dismiss still runs if the page fails to open, because openWeb
                            // catches the exception.
                            openWeb(viewModel.getWebUrl("devices"))
                            dismiss()
                        }
                    }
                    val onShowLater = remember(this@AddDeviceDialog) {
                        {
                            analyticsEventHandler.sendEventWithParams(
                                "home_limit_full",
                                bundleOf("event_click" to "click_show_me_later"),
                            )
                            viewModel.setAddDevicesShowLater()
                            dismiss()
                        }
                    }
                    AddDeviceContent(
                        deviceCount = deviceCount,
                        onUpgradeClick = onUpgrade,
                        onShowMeLaterClick = onShowLater,
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // This resolves to DialogFragment.setCancelable, so back presses and outside taps
            // can't close the dialog and only the two buttons do.
            setCancelable(false)
            setDimAmount(0.3f)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, whichever button caused it, so the view model always hears
        // that the dialog has closed.
        viewModel.clearAddDeviceDialog()
    }

    private fun openWeb(url: String) {
        try {
            // If no app handles ACTION_VIEW for this URI, startActivity throws; the exception is
            // caught and only printed.
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

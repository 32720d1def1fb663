/*
 * Shows a Compose bottom sheet about adding devices, built through the companion show, which puts
 * the device count in the arguments and the callback in a field. onCreateDialog makes the window
 * draw edge to edge and the sheet background transparent, and onCreateView renders the content
 * with that count. Both buttons log an account_limit_full analytics event with their own click
 * value and then dismiss. Every dismissal has the activity-scoped AccountViewModel clear its sheet
 * state.
 */
package th.co.jalnevia.bullvpn.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.ui.account.AccountViewModel
import th.co.jalnevia.bullvpn.ui.theme.BullVPNTheme
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler

@AndroidEntryPoint
class AddDeviceBottomSheet : Hilt_AddDeviceBottomSheet() {

    @Inject
    lateinit var analyticsEventHandler: AnalyticsEventHandler

    private val viewModel: AccountViewModel by activityViewModels()
    private var onAddDevicesClick: (() -> Unit)? = null

    companion object {
        /**
         * Fragment tag used when show adds the sheet.
         */
        const val TAG = "UpgradeDeviceSheet"

        fun show(
            fragmentManager: androidx.fragment.app.FragmentManager,
            deviceCount: Int,
            onAddDevices: () -> Unit = {}
        ) {
            AddDeviceBottomSheet().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in onCreateView.
                    putInt("arg_device_count", deviceCount)
                }
                // The callback lives only in a field, so a sheet the system recreates from its
                // arguments has none, and onAddDevicesClick?.invoke() then does nothing.
                setOnAddDevicesClickListener(onAddDevices)
            }.show(fragmentManager, TAG)
        }
    }

    override fun getTheme(): Int = R.style.EdgeToEdgeBottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Setup edge-to-edge for bottom sheet
        dialog.window?.apply {
            // Transparent bars and drawing behind them apply only from API 35; lower versions keep
            // the theme's window settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                WindowCompat.setDecorFitsSystemWindows(this, false)
                statusBarColor = Color.TRANSPARENT
                navigationBarColor = Color.TRANSPARENT
            }
            // These contrast flags exist only from API 29, so they have their own version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isNavigationBarContrastEnforced = false
                isStatusBarContrastEnforced = false
            }
            // Reduce dim/scrim behind bottom sheet
            setDimAmount(0.3f)
        }

        // Make bottom sheet background transparent
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(th.co.jalnevia.bullvpn.R.id.design_bottom_sheet)
            // This runs in the show listener, so the sheet container is looked up only once the
            // dialog is showing; if it is not found, ?. leaves the background unchanged.
            bottomSheet?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Falls back to 0 when the sheet was created without arguments.
        val deviceCount = arguments?.getInt("arg_device_count") ?: 0

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BullVPNTheme {
                    // "Add devices" opens the devices web URL from the view model, then runs the
                    // caller's callback and dismisses; "show me later" records the choice in the
                    // view model and opens nothing.
                    AddDeviceBottomSheetContent(
                        deviceCount = deviceCount,
                        onAddDevicesClick = {
                            analyticsEventHandler.sendEventWithParams(
                                "account_limit_full",
                                bundleOf("event_click" to "click_add_devices")
                            )

                            val deviceUrl =
                                viewModel.getWebUrl("devices")
                            openWeb(deviceUrl)
                            onAddDevicesClick?.invoke()
                            dismiss()
                        },
                        onShowMeLaterClick = {
                            analyticsEventHandler.sendEventWithParams(
                                "account_limit_full",
                                bundleOf("event_click" to "click_show_me_later")
                            )
                            viewModel.setAddDevicesShowLater()
                            dismiss()
                        }
                    )
                }
            }
        }
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // Runs after either button's dismiss() and also for any other way the sheet closes.
        viewModel.clearUpgradeDeviceSheet()
    }

    private fun openWeb(uri: String) {
        // Any failure here, including having no app to open the URL, is only printed, and the
        // sheet still dismisses.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setOnAddDevicesClickListener(listener: () -> Unit) {
        this.onAddDevicesClick = listener
    }
}

/*
 * Hosts a Compose screen in a Hilt-injected dialog fragment. The companion's show adds a new
 * instance to the fragment manager under TAG. onCreateView builds the Compose content, and each
 * onResume reports the screen name through the injected analytics handler.
 */
package th.co.jalnevia.bullvpn.ui.vpn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.FragmentManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.ui.theme.BullVPNTheme
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.utils.AnalyticsScreenNames

/**
 * Shown when the user refuses the system's VPN permission: VpnPermissionDeniedScreen on the sheet
 * background, closed by its button.
 */
@AndroidEntryPoint
class VpnPermissionDeniedSheet : Hilt_VpnPermissionDeniedSheet() {

    /**
     * Set by Hilt when the fragment is attached; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analyticsEventHandler: AnalyticsEventHandler

    /**
     * The dialog takes its window style from this theme resource instead of the default one.
     */
    override fun getTheme(): Int = R.style.EdgeToEdgeBottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle owner is destroyed, so it never
            // outlives the fragment's view and is rebuilt with each new view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BullVPNTheme {
                    // The screen's text is white, so the dark sheet art goes behind it.
                    Box(
                        modifier = Modifier.paint(
                            painterResource(R.drawable.img_bottom_sheet_bg),
                            contentScale = ContentScale.FillBounds
                        )
                    ) {
                        // Dismissing removes the sheet through its fragment manager; no result is
                        // passed back to whoever showed it.
                        VpnPermissionDeniedScreen(onGotItClick = { dismiss() })
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the sheet from another screen reports it again.
        analyticsEventHandler.setScreenName(AnalyticsScreenNames.GUIDE_PERMISSION_DISCONNECT)
    }

    companion object {
        /**
         * The fragment manager records the sheet under this tag, so callers can look it up with
         * findFragmentByTag.
         */
        const val TAG = "VpnPermissionDeniedSheet"

        fun show(fragmentManager: FragmentManager) {
            // Creates a fresh sheet on each call and commits it through the given fragment manager
            // under TAG.
            VpnPermissionDeniedSheet().show(fragmentManager, TAG)
        }
    }
}

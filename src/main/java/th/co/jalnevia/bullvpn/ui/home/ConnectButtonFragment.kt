/*
 * Fragment that inflates the connect-button layout and forwards button taps to the host activity
 * as a VpnAction. onAttach requires the activity to implement VpnAction and keeps it as the
 * listener until onDetach clears it. onCreateView registers this fragment as the click handler,
 * and onClick calls toggleOpenVPN for the two recognised view ids and ignores all others.
 */
package th.co.jalnevia.bullvpn.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import dagger.hilt.android.AndroidEntryPoint

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.FragmentConnectButtonBinding
import th.co.jalnevia.bullvpn.interfaces.VpnAction
import th.co.jalnevia.bullvpn.models.ConnectState
import th.co.jalnevia.bullvpn.utils.Logger

@AndroidEntryPoint
class ConnectButtonFragment : Hilt_ConnectButtonFragment(), View.OnClickListener {

    lateinit var binding: FragmentConnectButtonBinding

    private val classTag = "ConnectButtonFragment"

    private var listener: VpnAction? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws at once if the host activity lacks VpnAction, so the listener is set whenever the
        // fragment is attached.
        if (activity !is VpnAction) {
            throw RuntimeException("activity must implements VpnAction")
        }
        listener = activity as VpnAction
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The listener is null after detach, so a click that arrives then does nothing.
     */
    override fun onClick(v: View?) {
        Logger.d(classTag, "connect state change " + v?.id.toString())
        when (v?.id) {
            R.id.connect_widget_btn_connect2,
            R.id.main_circle -> {
                listener?.toggleOpenVPN()
            }
            else -> {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConnectButtonBinding.inflate(inflater)
        // This replaces the click listener the button set on itself, so a tap calls toggleOpenVPN
        // instead of cycling the button's own state.
        binding.connectWidgetBtnConnect2.setOnClickListener(this)
        return binding.root
    }

    /**
     * Goes through the view's state setter, which starts or stops its animation and redraws;
     * binding must already be set by onCreateView.
     */
    private fun setState(state: ConnectState) {
        binding.connectWidgetBtnConnect2.state = state
    }

}

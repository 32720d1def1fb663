/*
 * Shows a read-only summary of the connection settings, preferring the values saved from the last
 * connection and falling back to the currently selected ones. Each setting is read from
 * ConnectPreferences when the view is created, and a null or zero value is turned into a display
 * default such as none or auto. The server name is the only value loaded asynchronously, through
 * the shared view model, and it fills its TextView whenever the LiveData emits.
 */
package th.co.jalnevia.bullvpn.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.models.ConnectPreferences
import th.co.jalnevia.bullvpn.viewmodels.SettingsInfoViewModel

class SettingsInfoFragment : Fragment() {
    /**
     * Scoped to the host activity, so this fragment shares one view model instance with the
     * activity and any other fragment that requests it the same way.
     */
    private val mSettingInfoViewModel: SettingsInfoViewModel by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_settings_info, container, false)
        // The context!! calls rely on the fragment being attached, which holds while onCreateView
        // runs.
        var selectedIP = ConnectPreferences.getLastConnectIP(context!!)
        if (selectedIP == null) {
            selectedIP = ConnectPreferences.getSelectedIP(context!!)
        }
        var selectedCC = ConnectPreferences.getLastConnectCountry(context!!)
        if (selectedCC == null) {
            selectedCC = ConnectPreferences.getSelectedCountry(context!!)
        }
        // A null stored proxy is shown as the none string.
        var bypass = ConnectPreferences.getLastConnectProxy(context!!)
        if (bypass == null) {
            bypass = resources.getString(R.string.none)
        }
        val disabledIPv6 = ConnectPreferences.isLastConnectDisabledIPV6(context!!)
        // A stored port of 0 means no fixed port and shows as auto; for example, a stored 443
        // shows as "443".
        var port = resources.getString(R.string.auto)
        if (ConnectPreferences.getLastConnectPort(context!!) != 0) {
            port = ConnectPreferences.getLastConnectPort(context!!).toString()
        }
        var protocol = resources.getString(R.string.auto)
        val lastProto = ConnectPreferences.getLastConnectProto(context!!)
        if (lastProto != null) {
            protocol = lastProto
        }

        // Without a country no lookup is made, and the server TextView keeps the text from the
        // layout.
        if (selectedCC != null) {
            mSettingInfoViewModel.getServerName(context!!, selectedCC, selectedIP)
                .observe(viewLifecycleOwner, object :
                    Observer<String> {
                    override fun onChanged(serverName: String?) {
                        val tvServer = v.findViewById<TextView>(R.id.ls_tv_server)
                        tvServer.text =
                            serverName ?: resources.getString(R.string.select_server)
                    }
                })
        }

        val tvBypass = v.findViewById<TextView>(R.id.ls_tv_bypass)
        tvBypass.text = bypass
        val tvPort = v.findViewById<TextView>(R.id.ls_tv_port)
        tvPort.text = port
        val tvProtocol = v.findViewById<TextView>(R.id.ls_tv_protocol)
        tvProtocol.text = protocol
        val tvDisabledIpv6 = v.findViewById<TextView>(R.id.ls_tv_disabled_ip_v6)
        tvDisabledIpv6.text = if (disabledIPv6) {
            resources.getString(R.string.yes)
        } else {
            resources.getString(R.string.no)
        }
        return v
    }
}

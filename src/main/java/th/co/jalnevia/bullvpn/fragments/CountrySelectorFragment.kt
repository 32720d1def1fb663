/*
 * Shows the chosen country's flag and a caption, and lets an active user open CountryActivity to
 * pick another country. Two LiveData observers in DashboardViewModel, one for the selected country
 * and one for the connection state, both feed onSelectedCountryChange. That method builds the
 * caption on a background thread and applies it on the UI thread. A picker result is written to
 * ConnectPreferences, pushed into the view model and, when asked for, used to restart the VPN
 * through the host's VpnAction.
 */
package th.co.jalnevia.bullvpn.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.activities.CountryActivity
import th.co.jalnevia.bullvpn.core.VpnStatus
import th.co.jalnevia.bullvpn.interfaces.VpnAction
import th.co.jalnevia.bullvpn.models.ConnectPreferences
import th.co.jalnevia.bullvpn.models.ConnectState
import th.co.jalnevia.bullvpn.models.SelectedCountry
import th.co.jalnevia.bullvpn.utils.CountryUtils
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.MessageUtils
import th.co.jalnevia.bullvpn.utils.ResourcesUtils
import th.co.jalnevia.bullvpn.viewmodels.DashboardViewModel
import th.co.jalnevia.bullvpn.viewmodels.UserViewModel

/**
 * The host activity must implement VpnAction, which onAttach enforces. The view models are scoped
 * to the activity, so they are shared with other fragments of that activity.
 */
class  CountrySelectorFragment : Fragment(), View.OnClickListener {
    val classTag = "CountrySelectorFragment"

    private var mIvFlag: ImageView? = null
    var mTvCaption: TextView? = null
    private var listener: VpnAction? = null
    private val requestCountryCode = 100

    private lateinit var dashboardViewModel: DashboardViewModel
    private lateinit var userViewModel: UserViewModel

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.country_selector_btn_country,
            R.id.country_selector_iv_flag,
            R.id.country_selector_tv_caption -> onCountryButtonClick()
        }
    }

    /**
     * Builds the caption off the main thread. Example: connecting, serverName "S1", proto "udp",
     * port 1194 gives "S1 udp 1194", a toast "S1 udp 1194 <connecting>..." and the caption
     * "<connecting> S1 udp 1194...". Without a serverName, no toast is produced.
     */
    private fun onSelectedCountryChange(country: SelectedCountry?, state: ConnectState?) {
        Logger.d(classTag, "onSelectedCountryChange triggered $country")

        val ctx = context
        if (country == null || ctx == null)
            return

        mIvFlag?.setImageResource(CountryUtils.getCountryFlag(ctx, country.countryAbbr))
        doAsync {
            var caption: String?
            var toastMsg: String? = null
            if (state == ConnectState.CONNECTING) {
                val connectText = ctx.getString(R.string.connecting)

                caption = country.serverName ?: country.countryName
                // Protocol and port are appended only when both are known; a port of 0 or below
                // counts as unknown.
                if (country.proto != null && country.port > 0)
                    caption += " ${country.proto} ${country.port}"

                if (country.serverName != null)
                    toastMsg = "$caption $connectText..."

                caption = "$connectText $caption..."

            } else {
                caption = country.serverName ?: country.countryName

                // Smart selections get the smart label wrapped in <strong> markup, and getHtmlSpan
                // then receives that markup.
                if (country.isSmart) {
                    val labelSmart = ctx.getString(R.string.label_smart)
                    caption = "<strong>$labelSmart</strong> $caption"
                }
            }

            uiThread {
                // A toast only ever comes from the connecting branch with a server name; the
                // caption is updated in every case.
                if (state != null && context != null && toastMsg != null) {
                    MessageUtils.toast(context!!, toastMsg, Toast.LENGTH_SHORT)
                }
                Logger.d(classTag, "set caption $caption in ui thread")
                val htmlSpan = ResourcesUtils.getHtmlSpan(caption)
                mTvCaption?.text = htmlSpan
            }
        }
    }

    /**
     * The observers are bound to the activity's lifecycle, not to this fragment's view. That is
     * why the view fields are nullable and set with safe calls. Each observer pairs its new value
     * with the current value of the other LiveData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mainActivity = activity!!
        dashboardViewModel = ViewModelProviders.of(mainActivity).get(DashboardViewModel::class.java)

        dashboardViewModel.selectedCountry.observe(mainActivity as LifecycleOwner, Observer {
            val abbr = it?.countryAbbr ?: " country abbr null "
            Logger.d(classTag, "observer country triggered : $abbr")
            onSelectedCountryChange(it, dashboardViewModel.connectState.value)
        })

        dashboardViewModel.connectState.observe(mainActivity, Observer {
            Logger.d(classTag, "observer state triggered : $it")
            onSelectedCountryChange(dashboardViewModel.currentSelectedCountry, it)
        })

        userViewModel = ViewModelProviders.of(mainActivity).get(UserViewModel::class.java)
    }

    /**
     * If there is no current user, the tap does nothing. Inactive users get a ban error toast
     * instead of the picker.
     */
    private fun onCountryButtonClick() {
        if (context == null)
            return

        userViewModel.currentUser?.let {
            if (it.isActive.not()) {
                MessageUtils.toastError(context!!, R.string.error_ban, Toast.LENGTH_LONG)
                return
            }

            val selectCountryIntent = Intent(activity, CountryActivity::class.java)
            startActivityForResult(selectCountryIntent, requestCountryCode)
        }

    }

    /**
     * Only the request code is checked, not resultCode. A null data intent is dropped later, in
     * onCountryChange.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            requestCountryCode -> onCountryChange(data)
        }
    }

    /**
     * Returns early while detached, because listener is null then and the picked result is lost.
     */
    private fun onCountryChange(data: Intent?) {
        if (data == null || listener == null || context == null)
            return

        val selectAbbr = data.getStringExtra("CountryActivity.selectAbbr")
        val selectedIP = data.getStringExtra("CountryActivity.selectedIP")
        val smartAbbr = data.getBooleanExtra("CountryActivity.selectedSmart", false)
        val startNow = data.getBooleanExtra("CountryActivity.startNow", false)

        val currentContext = context!!

        // Stores the new choice and clears the last connected country and IP, so the stored last
        // connection does not point at the previous choice.
        ConnectPreferences.setSelectedCountry(currentContext, selectAbbr)
        ConnectPreferences.setSelectedIP(currentContext, selectedIP)
        ConnectPreferences.setAutoSelect(currentContext, smartAbbr)

        Logger.d(classTag, "setSelectedCountry abbr $selectAbbr, ip $selectedIP, smart $smartAbbr")

        ConnectPreferences.setLastConnectCountry(currentContext, null)
        ConnectPreferences.setLastConnectIP(currentContext, null)

        // Updating the view model makes the selectedCountry observer refresh the flag and caption.
        dashboardViewModel.setSelectedCountry(selectAbbr, selectedIP, smartAbbr)

        // The VPN is restarted with the new choice only when the picker asked for it and a VPN is
        // already active.
        if (startNow && VpnStatus.isVPNActive()) {
            listener?.startOpenVPN(selectAbbr, selectedIP, smartAbbr)
        }
    }

    /**
     * All three views send taps to onClick, which opens the same picker for each of them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_country_selector, container, false)

        mTvCaption = root.findViewById(R.id.country_selector_tv_caption)
        mIvFlag = root.findViewById(R.id.country_selector_iv_flag)

        root.findViewById<ImageButton>(R.id.country_selector_btn_country).setOnClickListener(this)
        root.findViewById<ImageView>(R.id.country_selector_iv_flag).setOnClickListener(this)
        root.findViewById<TextView>(R.id.country_selector_tv_caption).setOnClickListener(this)
        return root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is VpnAction) {
            listener = context
        } else {
            throw RuntimeException("activity must implements VpnAction interface")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

}

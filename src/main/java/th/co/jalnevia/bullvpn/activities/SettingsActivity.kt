/*
 * Builds the VPN settings screen, where the user picks a bypass proxy, protocol, port, API domain
 * and whether IPv6 is disabled. Lists arrive from SettingViewModel LiveData and from string array
 * resources. The choices cascade: the bypass selection decides which protocol list is shown, and
 * the protocol decides which port list is shown. Saved values from ConnectPreferences are applied
 * to the spinners only the first time the proxy list is delivered. Saving writes the current
 * selections to ConnectPreferences and UserPreferences. A server refresh runs on open when
 * isShouldUpdate allows it, or from the refresh menu item.
 */
package th.co.jalnevia.bullvpn.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.api.CustomDomainType
import th.co.jalnevia.bullvpn.models.ConnectPreferences
import th.co.jalnevia.bullvpn.utils.DateUtils
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.MessageUtils
import th.co.jalnevia.bullvpn.viewmodels.SettingViewModel
import java.util.Date
import java.util.Locale

/**
 * Listens only to the bypass and protocol spinners; the port and domain spinners have no listener
 * and are read only when saving.
 */
class SettingsActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {

    private val classTag = "SettingsActivity"

    /**
     * mDomainUrl and mDomainName are parallel lists that share indexes with the domain spinner, so
     * position i in the spinner names mDomainName[i] with address mDomainUrl[i].
     */
    private val mDomainUrl: ArrayList<String> = ArrayList()
    private val mDomainName: ArrayList<String> = ArrayList()

    private val mSettingViewModel: SettingViewModel by viewModels()

    private var isRefresh: Boolean = false

    private lateinit var mSpnBypass: Spinner
    private lateinit var mSpnProto: Spinner
    private lateinit var mSpnPort: Spinner
    private lateinit var mSpnDomain: Spinner
    private lateinit var mSwitchDisabledIPV6: Switch
    private lateinit var mLoadingContainer: LinearLayout

    private lateinit var mBypassAdapter: ArrayAdapter<String>
    private lateinit var mProtoAdapter: ArrayAdapter<String>
    private lateinit var mPortAdapter: ArrayAdapter<String>
    private lateinit var mDomainAdapter: ArrayAdapter<String>

    /**
     * Compared case-insensitively with the selected protocol; when it matches, the port spinner is
     * disabled.
     */
    private val auto = "auto"

    private val protoUdp = "udp"
    private val protoTcp = "tcp"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        val toolbar: Toolbar = findViewById(R.id.settings_toolbar)
        setSupportActionBar(toolbar)

        val actionBar: ActionBar? = supportActionBar
        actionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = getString(R.string.settings)
        }

        mSpnBypass = findViewById(R.id.settings_spn_bypass)
        mSpnProto = findViewById(R.id.settings_spn_proto)
        mSpnPort = findViewById(R.id.settings_spn_port)
        mSwitchDisabledIPV6 = findViewById(R.id.settings_switch_enable_v6)
        mSpnDomain = findViewById(R.id.settings_spn_api_domain)

        mBypassAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        mSpnBypass.adapter = mBypassAdapter
        mSpnBypass.onItemSelectedListener = this

        mProtoAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        mSpnProto.adapter = mProtoAdapter
        mSpnProto.onItemSelectedListener = this

        mPortAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        mSpnPort.adapter = mPortAdapter

        mDomainAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        mSpnDomain.adapter = mDomainAdapter

        mLoadingContainer = findViewById(R.id.settings_loading_container)

        // The port list starts from the protocol of the last connection, not from the saved
        // protocol setting.
        val proto: String? = ConnectPreferences.getLastConnectProto(this)

        // LiveData delivers only once the activity is started, so the bypass spinner is still
        // empty here and setProtocolData sees a null bypass, which loads the full protocol list.
        setBypassData()
        setProtocolData()
        setPortData(proto)
        initIpv6()

        setDomainData()

        if (isShouldUpdate()) {
            updateData()
        }
    }

    /**
     * Selects the first entry of every spinner and checks the switch, which means IPv6 disabled,
     * then saves these values straight away.
     */
    private fun resetSettings() {
        mSpnBypass.setSelection(0)
        mSpnProto.setSelection(0)
        mSpnPort.setSelection(0)
        mSwitchDisabledIPV6.isChecked = true
        mSpnDomain.setSelection(0)

        onSaveButtonClick()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.activity_settings, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returns true when no last-update date is stored, or when DateUtils.dateDiff between now and
     * that date is positive.
     */
    fun isShouldUpdate(): Boolean {
        var shouldUpdate = true

        var lastUpdated = ConnectPreferences.getSettingLastUpdated(this)

        if (lastUpdated != null) {
            val last = DateUtils.convertStringToDate(lastUpdated, "yyyy-MM-dd")
            val now = Date()

            // If the stored date is the current day, the difference is assumed to be 0 or less, so
            // no automatic refresh runs.
            if (DateUtils.dateDiff(now, last) <= 0) {
                shouldUpdate = false
            }
        }

        return shouldUpdate
    }

    /**
     * Shows the loading overlay until the fetch result is observed; each call adds a new observer
     * to the LiveData returned by fetchData.
     */
    private fun updateData() {
        mLoadingContainer.visibility = View.VISIBLE

        mSettingViewModel.fetchData().observe(this, Observer {
            mLoadingContainer.visibility = View.GONE

            Logger.d("settingsActivity", "" + it?.result)

            // A null payload counts as a failure.
            val result = it?.result ?: false

            if (result) {
                // Registers fresh observers so the bypass and domain spinners reload the updated
                // lists.
                setBypassData()
                setDomainData()

                MessageUtils.toast(this, R.string.update_success, 0)
            } else {
                MessageUtils.toastError(this, R.string.update_failed, 0)
            }

            // The date is stored after failures too, so a failed fetch also blocks the automatic
            // refresh until isShouldUpdate allows it again.
            ConnectPreferences.setSettingLastUpdated(this, DateUtils.currentDate())

            isRefresh = false
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.settings_menu_reset -> {
                resetSettings()
                return true
            }
            R.id.settings_menu_save -> {
                onSaveButtonClick()
                return true
            }
            R.id.settings_menu_refresh -> {
                // Stops a second fetch from starting while one is running.
                if (mSettingViewModel.isRequesting()) {
                    MessageUtils.toast(this, R.string.warning_requesting, 0)
                    return true
                }

                updateData()

                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun setBypassData() {
        // Refills the bypass spinner on every delivery. A null list becomes an empty one.
        mSettingViewModel.getProxyList(baseContext).observe(this, Observer {
            var data = it ?: ArrayList<String>()

            mBypassAdapter.clear()
            mBypassAdapter.addAll(data)
            mBypassAdapter.notifyDataSetChanged()

            // The init flag lives in the ViewModel, so it survives configuration changes and saved
            // values are not applied again over the user's edits. Order matters: bypass first,
            // then protocol, then port, because each later list depends on the earlier selection.
            if (!mSettingViewModel.isInit()) {
                mSettingViewModel.setInit(true)

                initBypassData()
                initProtoData()
                initPortData()
            }
        })
    }

    private fun setDomainData() {
        // Rebuilds both parallel domain lists from the delivered entries, then restores the saved
        // selection.
        mSettingViewModel.getDomainNameList(baseContext).observe(this, Observer {
            mDomainUrl.clear()
            mDomainName.clear()

            val list = it ?: ArrayList()

            list.forEach { api ->
                mDomainName.add(api.name)
                mDomainUrl.add(api.url)
            }

            mDomainAdapter.clear()
            mDomainAdapter.addAll(mDomainName)
            mDomainAdapter.notifyDataSetChanged()

            initDomainData()
        })
    }

    /**
     * Selects the saved alternate domain by URL. If the URL is missing from the list, or the type
     * is not ALTERNATE, position 0 is used. For example, a saved URL that is no longer delivered
     * gives indexOf -1, which becomes 0.
     */
    private fun initDomainData() {
        var pos = 0
        val customType = UserPreferences.getCustomAPIType(this)
        val customDomain = UserPreferences.getCustomAPIDomain(this)

        if (customType == CustomDomainType.ALTERNATE.name && customDomain != null) {
            pos = mDomainUrl.indexOf(customDomain)
            pos = if (pos < 0) 0 else pos
        }

        mSpnDomain.setSelection(pos)
    }

    /**
     * Any bypass other than "none" limits the choices to the proto_tcp array. A null bypass,
     * meaning nothing is selected yet, or "none" loads the full proto array.
     */
    private fun setProtocolData() {
        var arr: Array<String>

        val proxy = getBypass()

        Logger.d(classTag, "selected bypass " + proxy)

        if (proxy == null) {
            arr = resources.getStringArray(R.array.proto)
        } else {
            if (proxy != "none") {
                arr = resources.getStringArray(R.array.proto_tcp)
            } else {
                arr = resources.getStringArray(R.array.proto)
            }
        }

        val data = ArrayList<String>()

        mProtoAdapter.clear()
        data.addAll(arr)
        mProtoAdapter.addAll(data)
        mProtoAdapter.notifyDataSetChanged()
    }

    private fun getPort(): String? = mSpnPort.selectedItem?.toString()

    private fun getProto(): String? = mSpnProto.selectedItem?.toString()

    /**
     * A selection equal to "none" ignoring case, such as "None", is returned as lowercase "none"
     * so callers can compare exactly; any other value is returned unchanged.
     */
    private fun getBypass(): String? {
        val proxy = mSpnBypass.selectedItem?.toString()
        var lowerProxy = proxy?.toLowerCase(Locale.getDefault())


        return if (lowerProxy == "none") "none" else proxy
    }

    private fun getDomainSelectedPosition(): Int = mSpnDomain.selectedItemPosition

    /**
     * Picks the port list by protocol, ignoring case. For example, "UDP" loads udp_port, "tcp"
     * loads tcp_port, and null, "auto" or any other value loads auto_port.
     */
    private fun setPortData(proto: String?) {
        var arr: Array<String>

        when (proto?.toLowerCase(Locale.getDefault())) {
            protoUdp -> arr = resources.getStringArray(R.array.udp_port)
            protoTcp -> arr = resources.getStringArray(R.array.tcp_port)
            else -> arr = resources.getStringArray(R.array.auto_port)
        }

        val data: ArrayList<String> = ArrayList()

        mPortAdapter.clear()
        data.addAll(arr)
        mPortAdapter.addAll(data)
        mPortAdapter.notifyDataSetChanged()
    }

    /**
     * When the bypass changes, the protocol list is rebuilt and the ports are reloaded for its
     * first entry. When the protocol changes, the port spinner is enabled unless the protocol is
     * auto, and its list is reloaded.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        Logger.d(classTag, "onItemSelected called")
        when (parent?.id) {
            R.id.settings_spn_bypass -> {
                setProtocolData()
                setPortData(mProtoAdapter.getItem(0))
            }
            R.id.settings_spn_proto -> {
                val proto = mSpnProto.selectedItem.toString()

                mSpnPort.isEnabled = !proto.equals(auto, true)

                Logger.d(classTag, "proto selected " + proto)

                val proto2: String? = getProto()
                setPortData(proto2)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * Reads every control at the moment of the call and persists the values. Spinners that have
     * nothing selected store null values.
     */
    private fun onSaveButtonClick() {
        var port: String? = getPort()
        var proto: String? = getProto()
        var proxy: String? = getBypass()
        var ipv6: Boolean = mSwitchDisabledIPV6.isChecked
        // The boolean returned here is only logged; saving continues whatever it is.
        var saveV6: Boolean = ConnectPreferences.setIsDisabledIPV6(this, ipv6)

        val domainPosition = getDomainSelectedPosition()

        // Position 0 is treated as the default, no-custom-domain entry. Any later position stores
        // ALTERNATE together with the name and URL at that same index.
        if (domainPosition > 0) {
            UserPreferences.setCustomAPIType(this, CustomDomainType.ALTERNATE.name)
            UserPreferences.setCustomAPIName(this, mDomainName[domainPosition])
            UserPreferences.setCustomAPIDomain(this, mDomainUrl[domainPosition])
        } else {
            UserPreferences.setCustomAPIType(this, CustomDomainType.NONE.name)
            UserPreferences.setCustomAPIName(this, null)
            UserPreferences.setCustomAPIDomain(this, null)
        }


        Logger.d(classTag, "save v6 result " + saveV6)

        ConnectPreferences.setPort(this, port)
        ConnectPreferences.setProto(this, proto)
        ConnectPreferences.setProxy(this, proxy)

        Logger.d(
            classTag,
            "byPass " + proxy + ", proto " + proto + ", port " + port + ", v6 " + ipv6
        )

        MessageUtils.toast(this, R.string.update_success, 0)
    }

    /**
     * Matches the saved proxy exactly, including case, against the adapter items. The last
     * matching index wins, and with no match the current selection is left as it is.
     */
    private fun initBypassData() {
        val saved: String = ConnectPreferences.getProxy(this)

        Logger.d(classTag, "init bypass with " + saved)

        val size = mBypassAdapter.count
        var selected = -1
        for (i in 0 until size) {
            if (saved == mBypassAdapter.getItem(i)) {
                selected = i
            }
        }

        if (selected > -1) {
            mSpnBypass.setSelection(selected)
        }
    }

    /**
     * Matches against the protocol list that is currently loaded, so it depends on the bypass
     * selection made just before it.
     */
    private fun initProtoData() {
        val saved: String = ConnectPreferences.getProto(this)
        val size = mProtoAdapter.count

        Logger.d(classTag, "init proto with " + saved)

        var selected = -1
        for (i in 0 until size) {
            if (saved == mProtoAdapter.getItem(i)) {
                selected = i
            }
        }

        if (selected > -1) {
            mSpnProto.setSelection(selected)
        }
    }

    /**
     * Matches against the port list built from the last-connect protocol or from the latest
     * protocol change.
     */
    private fun initPortData() {
        val saved = ConnectPreferences.getPortString(this)
        val size = mPortAdapter.count

        Logger.d(classTag, "init port with " + saved)

        var selected = -1
        for (i in 0 until size) {
            if (saved == mPortAdapter.getItem(i)) {
                selected = i
            }
        }

        if (selected > -1) {
            mSpnPort.setSelection(selected)
        }
    }

    /**
     * A checked switch means IPv6 is disabled, matching the value read back in onSaveButtonClick.
     */
    private fun initIpv6() {
        val v6Disabled = ConnectPreferences.isDisabledIPV6(this)

        Logger.d(classTag, "init ipv6 " + v6Disabled)

        mSwitchDisabledIPV6.isChecked = v6Disabled
    }
}

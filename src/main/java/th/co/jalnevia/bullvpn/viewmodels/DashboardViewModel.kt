/*
 * Holds the dashboard's selected country or server and its connect state as LiveData for
 * observers. Country lookups run on the IO dispatcher against the app database and preferences,
 * and their result is written back to selectedCountry from viewModelScope. startConnectTimer sets
 * CONNECTING and starts a ConnectTimer whose callbacks return here; when the timer finishes, the
 * state becomes CONNECTED if VpnStatus reports a live tunnel, or RECONNECT otherwise. Separately,
 * it stores the client's public IP in preferences and registers the device session while
 * UserPreferences says the device is not yet registered.
 */
package th.co.jalnevia.bullvpn.viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.core.ConnectionStatus
import th.co.jalnevia.bullvpn.core.VpnStatus
import th.co.jalnevia.bullvpn.db.AppDatabase
import th.co.jalnevia.bullvpn.db.PrivateServer
import th.co.jalnevia.bullvpn.db.ServerConfigData
import th.co.jalnevia.bullvpn.models.ConnectPreferences
import th.co.jalnevia.bullvpn.models.ConnectState
import th.co.jalnevia.bullvpn.models.SelectedCountry
import th.co.jalnevia.bullvpn.models.Session
import th.co.jalnevia.bullvpn.repositories.ConnectTimer
import th.co.jalnevia.bullvpn.repositories.SmartServerRepository
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.SessionUtil
import th.co.jalnevia.bullvpn.utils.SingleLiveData

/**
 * The timer is built with this instance as its listener, so onTimerTick and onTimerFinish below
 * are its callbacks.
 */
class DashboardViewModel (application: Application) : AndroidViewModel(application), ConnectTimer.ConnectTimerListener {

    /**
     * Each database lookup uses safe calls, so a null db makes abbreviation lookups return null,
     * and selectedPrivateServer returns null early.
     */
    val db:AppDatabase?
    private val classTag = "DashboardViewModel"
    private val connectTimer = ConnectTimer(this)

    val selectedCountry:MutableLiveData<SelectedCountry> = MutableLiveData()
    val connectState:MutableLiveData<ConnectState> = MutableLiveData()
    /**
     * Mirrors whether connectState is CONNECTING; only setConnectState writes it, and isConnecting
     * reads it.
     */
    private val mIsConnecting = MutableLiveData(false)
    var lastedServerConfigData: ServerConfigData? = null

    init{
        db = AppDatabase.getDatabase(this.getApplication())
    }

    /**
     * selectedCountry is assigned even when the lookup returns null, unlike
     * setSelectedCountryFromPreference, which skips a null result.
     */
    fun setSelectedCountry(abbr: String?, ip:String?, isSmart:Boolean = false){
        Logger.d(classTag, "setSelectedCountry abbr = $abbr, ip = $ip")
        viewModelScope.launch {
            val country = doSelectCountry(abbr, ip)
            selectedCountry.value = country
        }
    }

    /**
     * Get currently selected country
     */
    fun getCurrentSelectedCountry(): SelectedCountry? {
        return selectedCountry.value
    }

    fun setSelectedCountry(selected: SelectedCountry) {
        // Skips the write when the value already matches, so observers are not notified again for
        // the same selection.
        if (selectedCountry.value == selected) return
        selectedCountry.value = selected
    }

    /**
     * The branch order decides the source: "private" wins whatever the ip is; abbr "TH" with ip
     * null goes to the abbreviation lookup; abbr null with any ip falls through to the smart
     * server, and the ip is ignored.
     */
    suspend fun doSelectCountry(abbr: String?, ip:String?): SelectedCountry? {
        return withContext(Dispatchers.IO){
            var countryObj: SelectedCountry? = null
            if (abbr == "private") {
                countryObj = selectedPrivateServer(ip)
            } else if (ip != null && abbr != null) {
                // case use abbr + ip
                countryObj = selectedCountryByAbbrIp(abbr, ip)
            } else if (abbr != null) {
                // case abbr support as country
                countryObj = selectedCountryByAbbr(abbr)
            } else {
                countryObj = selectedCountryBySmart()
            }

            Logger.d(classTag, "select country return $countryObj")
            return@withContext countryObj
        }
    }

    /**
     * Marks auto-select and stores the recommended abbreviation as both smart and selected
     * country; the !! calls throw if the recommendation lacks an abbr or name.
     */
    private fun selectedCountryBySmart(): SelectedCountry {
        Logger.d(classTag, "case ip & abbr is null. try to use smart server")
        val context = this.getApplication<Application>()
        val smartRepo = SmartServerRepository(this.getApplication())
        ConnectPreferences.setAutoSelect(context, true)
        val abbr = smartRepo.getRecommendCountry()
        ConnectPreferences.setSmartCountry(context,abbr.abbr!!)
        ConnectPreferences.setSelectedCountry(context, abbr.abbr!!)
        ConnectPreferences.setAutoSelect(context, true)

        val countryObj = SelectedCountry(
            abbr.abbr!!,
            abbr.name!!,
            null,
            null,
            true,
            null
        )
        return  countryObj
    }

    private fun selectedCountryByAbbr(abbr: String): SelectedCountry? {
        var countryObj: SelectedCountry? = null
        Logger.d(classTag, "case abbr is not null")
        // Returns null when no country row matches the abbreviation.
        val country = db?.countryDao()?.getByAbbrSync(abbr)
        if (country != null) {
            countryObj = SelectedCountry(
                country.abbr!!,
                country.name!!,
                null,
                null,
                proto = null
            )
        }
        return countryObj
    }

    private fun selectedCountryByAbbrIp(abbr: String, ip: String): SelectedCountry? {
        var countryObj: SelectedCountry? = null
        // Both rows must exist; a known country with an unknown IP gives null rather than a
        // country-only selection.
        val server = db?.serverDao()?.getByIpSync(ip)
        val country = db?.countryDao()?.getByAbbrSync(abbr)
        if(server != null && country != null){
            countryObj = SelectedCountry(
                country.abbr!!,
                country.name!!,
                server.ip,
                server.name,
                proto = null
            )
        }
        return countryObj
    }

    private fun selectedPrivateServer(ip: String?): SelectedCountry?{
        var server: PrivateServer?;
        if(db != null){
            // With no IP, a random private server is picked.
            server = if(ip == null) db.privateServerDao().randomSync()
            else db.privateServerDao().getByIPSync(ip)
        }else{
            return null
        }

        if(server != null){
            return SelectedCountry(
                "private",
                "Private",
                server.ip,
                server.name,
                proto = null
            )
        }
        return null
    }

    /**
     * Last-connect values take precedence over selected values, and each falls back on its own, so
     * abbr may come from the last connection while ip comes from the saved selection.
     */
    fun setSelectedCountryFromPreference() {
        val context = this.getApplication<Application>()
        var abbr = ConnectPreferences.getLastConnectCountry(context)
        if (abbr == null) {
            abbr = ConnectPreferences.getSelectedCountry(context)
        }

        var ip = ConnectPreferences.getLastConnectIP(context)
        if (ip == null) {
            ip = ConnectPreferences.getSelectedIP(context)
        }

        viewModelScope.launch{
            val country = doSelectCountry(abbr, ip)
            // A null result leaves selectedCountry untouched; smart, proto and port are
            // overwritten from preferences after the lookup.
            country?.let {
                country.smart = ConnectPreferences.isAutoSelect(context)
                country.proto = ConnectPreferences.getProto(context)
                country.port = ConnectPreferences.getPort(context)
                setSelectedCountry(country)
            }
        }
    }

    /**
     * Update current connect state
     * a.ex
     *  setConnectState(ConnectState.DISCONNECT)
     */
    fun setConnectState(connectState: ConnectState){
        Logger.d(classTag, "setConnectState called with: $connectState")
        // Repeated calls with the same state return here, so observers and mIsConnecting are not
        // touched again.
        if (this.connectState.value == connectState) return
        Logger.d(classTag, "setConnectState set value with: $connectState")
        this.connectState.value = connectState
        // Keeps mIsConnecting true only while the state is CONNECTING.
        mIsConnecting.value = connectState == ConnectState.CONNECTING
    }

    /**
     * Get whether VPN is connected or not
     * @return Boolean
     */
    fun isConnected(): Boolean {
        // Both conditions must hold; an active VPN whose last level is still connecting counts as
        // not connected.
        return VpnStatus.isVPNActive() && VpnStatus.getLastConnectLevel() == ConnectionStatus.LEVEL_CONNECTED
    }

    /**
     * Get whether VPN is connecting or not
     * @return Boolean
     */
    fun isConnecting(): Boolean {
        return mIsConnecting.value ?: false
    }


    /**
     * Start ConnectTimer
     */
    fun startConnectTimer(){
        // The state is set before the timer starts, so the first tick already sees CONNECTING
        // rather than a stale DISCONNECT.
        setConnectState(ConnectState.CONNECTING)
        connectTimer.start()
    }

    /**
     * Called when the connect timer is tick
     */
    override fun onTimerTick() {
        // If disconnecting already stop timer
        if (connectState.value == ConnectState.DISCONNECT) connectTimer.stop()
    }

    /**
     * Called when the connect timer finished
     */
    override fun onTimerFinish() {
        // The connected check comes first; if the VPN is not up and the state is no longer
        // CONNECTING, for example DISCONNECT, the state is left unchanged.
        when {
            // If VPN is connected
            isConnected() -> setConnectState(ConnectState.CONNECTED)


            // If fail set to reconnect
            connectState.value == ConnectState.CONNECTING -> setConnectState(ConnectState.RECONNECT)
        }
    }

    /**
     * The returned SingleLiveData receives true once the request ends, even when SessionUtil has
     * no instance, in which case a null client IP is stored.
     */
    fun requestClientIP(context: Context): SingleLiveData<Boolean> {
        val isRequestIP = SingleLiveData<Boolean>()
        viewModelScope.launch {
            var publicIP:String? = null
            SessionUtil.getInstance()?.let {
                publicIP = it.requestPublicIP(context)
            }
            ConnectPreferences.setClientIP(context, publicIP)
            isRequestIP.value = true
        }
        return isRequestIP
    }

    fun initSession(context: Context){
        // Runs only while the device is unregistered; the !! throws if no user token has been
        // saved.
        if(!UserPreferences.isRegisterDevice(context)){
            val userToken = UserPreferences.getUserToken(context)!!
            viewModelScope.launch {
                doInitSession(context, userToken)
            }
        }
    }

    suspend fun doInitSession(context: Context, userToken: String){
        withContext(Dispatchers.IO){
            val session = Session(context,userToken)
            val sessionChecker = session.set().result
            // The registration flag is set only when the result is exactly true, so any other
            // outcome leaves the device unregistered and a later initSession tries again.
            if(sessionChecker == true){
                Logger.d(classTag, "start set session")
                UserPreferences.setRegisterDevice(context, true)
            }
        }

    }
}

/*
 * Hands out one server config per connection attempt from an in-memory pool that is refilled only
 * when it runs dry. loadDataSync pops the pool's last entry. When the pool is empty, it builds
 * repository params from the saved connect preferences, loads private, premium or trial configs
 * into the pool, and pops again. The pool and mLastIP persist between calls. Calling with
 * clearPool false therefore walks through the rest of the previous load, and the IP of that load's
 * final entry goes into the next load's params.
 */
package th.co.jalnevia.bullvpn.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import java.util.Locale

import kotlinx.coroutines.launch

import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.db.AppDatabase
import th.co.jalnevia.bullvpn.db.ServerConfigData
import th.co.jalnevia.bullvpn.exception.NotFoundException
import th.co.jalnevia.bullvpn.models.ConnectPreferences
import th.co.jalnevia.bullvpn.repositories.ConfigRepository
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.SingleLiveData

class ConfigViewModel(application: Application) : AndroidViewModel(application) {

    private val classTag = "ConfigViewModel"

    /**
     * Refilled by doLoadData and drained from its end by popServerConfig.
     */
    private var mConfigPool = ArrayList<ServerConfigData>()
    /**
     * Set only when a pop empties the pool, reset by loadDataSync when clearPool is true, and
     * passed to the repository as the last IP.
     */
    private var mLastIP : String? = null

    private fun getConfigParams(): ConfigRepository.ConfigRepositoryParams {
        var ip = ConnectPreferences.getSelectedIP(getApplication())
        val country = ConnectPreferences.getSelectedCountry(getApplication())
        var proto = ConnectPreferences.getProto(getApplication())
        var port = ConnectPreferences.getPort(getApplication())
        val isDisabledIPV6 = ConnectPreferences.isDisabledIPV6(getApplication())
        var proxy = ConnectPreferences.getProxy(getApplication()) ?: "none"
        val lastConnectStatus = ConnectPreferences.getLastConnectStatus(getApplication())
        val lastConnectCountry = ConnectPreferences.getLastConnectCountry(getApplication())
        val lastConnectProxy = ConnectPreferences.getLastConnectProxy(getApplication())
        val enableProxy = !proxy.equals("none", true)

        Logger.d("debugProxy",
            "ip $ip, country $country, proto $proto, proxy $proxy, isProxySelected $enableProxy")

        var lastConnectData =  false
        // A fresh selection is used when the user picked an IP, the country or proxy changed since
        // the last connect, or the last connect failed. Example: no IP selected, same country and
        // proxy, and last status true gives false, so the last connect's IP, proto and port are
        // reused.
        if (ip != null || (lastConnectCountry != country || !lastConnectStatus || lastConnectProxy != proxy)) {
            lastConnectData = true
        }

        if (!lastConnectData) {
            Logger.d(classTag, "last connect success & no have new user select use same config")
            ip = ConnectPreferences.getLastConnectIP(getApplication())
            proto = ConnectPreferences.getLastConnectProto(getApplication())
            port = ConnectPreferences.getLastConnectPort(getApplication())
        }

        // Falls back to udp when neither the preference nor the last connect supplies a protocol,
        // then lowercases it so that "UDP" becomes "udp".
        proto = proto ?: "udp"
        proto = proto.toLowerCase(Locale.getDefault())
        Logger.d(classTag, "init country $country, ip $ip, proto $proto, port $port," +
             " proxy $enableProxy, disabled ipv6 $isDisabledIPV6 ")

        // A null selected country throws here; loadDataSync catches it, and the caller receives a
        // null config.
        return ConfigRepository.ConfigRepositoryParams(country!!, proto, port, ip, proxy, isDisabledIPV6, mLastIP)
    }

    private fun isPremium() : Boolean {
        val isPaid = UserPreferences.isPay(getApplication())
        val isPremiumSetting = ConnectPreferences.isPremiumEnable(getApplication())
        // Paid servers are open to everyone when the premium setting is off; otherwise only paying
        // users get them.
        return !isPremiumSetting || isPaid
    }

    private suspend fun doLoadData() {
        val db = AppDatabase.getDatabase(getApplication())!!
        val params = getConfigParams()
        val repo = ConfigRepository(getApplication(), db, params)
        // The "private" country loads private configs whatever the payment state; other countries
        // branch on isPremium.
        val result = when {
            params.country != "private" -> {
                when {
                    isPremium() -> repo.doLoadPremium()
                    else -> repo.doLoadTrial()
                }
            }
            else -> repo.doLoadPrivate()
        }

        Logger.d(classTag, "server config data size ${result.result?.size}")
        // The pool is replaced, not extended; a null result leaves it empty.
        mConfigPool.clear()
        result.result?.let { mConfigPool.addAll(it) }
    }

    private fun popServerConfig(): ServerConfigData? {
        var popItem : ServerConfigData? = null
        Logger.d(classTag, "pop item pool size ${mConfigPool.size}")

        if (mConfigPool.size > 0) {
            // Serves configs in the reverse of the repository's order.
            popItem = mConfigPool[mConfigPool.size - 1]
            Logger.d(classTag, "pop item ${popItem.serverName}, proto ${popItem.proto}, port ${popItem.port}")
            mConfigPool.remove(popItem)
            // With a pool of three, the third pop empties it and records that config's IP for the
            // next load.
            if (mConfigPool.size == 0) {
                mLastIP = popItem.ip
            }
        }

        return popItem
    }

    /**
     * Returns immediately; the value is set later from the coroutine, holding the chosen config or
     * null when nothing could be loaded.
     */
    fun loadDataSync(clearPool : Boolean = true) : SingleLiveData<AsyncTaskResult<ServerConfigData?>> {
        val data = SingleLiveData<AsyncTaskResult<ServerConfigData?>>()
        // With true, selection starts over from a fresh load; with false, leftover configs are
        // used before reloading.
        if (clearPool) {
            mLastIP = null
            mConfigPool.clear()
        }

        viewModelScope.launch {
            var configData = popServerConfig()
            if (configData == null) {
                try {
                    doLoadData()
                } catch (e : NotFoundException) {
                    // check user select private change back to premium ..
                    val countryCode = ConnectPreferences.getSelectedCountry(getApplication())
                    // When private configs are not found, the country selection is cleared and the
                    // load is retried once.
                    if (countryCode == "private") {
                        // reset to null
                        ConnectPreferences.setSelectedCountry(getApplication(), null)
                        try {
                            doLoadData()
                        } catch (e : Exception) {
                            // failures of the second load fall through to popping whatever the pool holds
                        }
                    }
                } catch (e : Exception) {
                    // other failures fall through to popping whatever the pool holds
                }
                // Null when every load attempt failed or produced no configs.
                configData = popServerConfig()
            }

            data.setValue(AsyncTaskResult(configData))
        }
        return data
    }
}

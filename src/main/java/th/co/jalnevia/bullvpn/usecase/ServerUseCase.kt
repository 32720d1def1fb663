/*
 * Builds and caches the VPN server catalogue. requestData fetches servers from the API and saves
 * to Storage the OpenVPN configs, the private servers, per-IP config keys for each group and the
 * public country list, then prunes favourites. The read methods prefer these stored holders and
 * call the API only when nothing is stored. getOpenVPNConfig resolves an IP through the public key
 * map, then the private one, into the saved configs, and falls back to a stored default.
 */
package th.co.jalnevia.bullvpn.usecase

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import th.co.jalnevia.bullvpn.entity.ConfigOpenVPN
import th.co.jalnevia.bullvpn.entity.Country
import th.co.jalnevia.bullvpn.entity.FavoriteServers
import th.co.jalnevia.bullvpn.entity.Proxy
import th.co.jalnevia.bullvpn.entity.Server
import th.co.jalnevia.bullvpn.entity.UserType
import th.co.jalnevia.bullvpn.models.CountryHolder
import th.co.jalnevia.bullvpn.models.OvpnConfigHolder
import th.co.jalnevia.bullvpn.models.PrivateHolder
import th.co.jalnevia.bullvpn.models.PrivateServerConfigHolder
import th.co.jalnevia.bullvpn.models.ProxyHolder
import th.co.jalnevia.bullvpn.models.ServerConfigHolder
import th.co.jalnevia.bullvpn.repositories.ApiRepository
import th.co.jalnevia.bullvpn.repositories.Storage
import th.co.jalnevia.bullvpn.utils.DateUtils
import th.co.jalnevia.bullvpn.vpn.VpnProtocol

class ServerUseCase(apiRepository: ApiRepository) : BaseUseCase(apiRepository) {
    /**
     * Returns true when no timestamp is stored, when parsing fails, or when at least one whole day
     * has passed. The division truncates, so a stored day parsed as midnight and checked 23 hours
     * later gives 0 (false), while 25 hours gives 1 (true).
     */
    fun isShouldUpdateData() : Boolean {
        try {
            val lastUpdated = Storage.getString(Storage.Keys.ServerUpdated) ?: return true
            val now = Date()
            val lastUpdatedDate = DateUtils.convertStringToDate(lastUpdated, "yyyy-MM-dd")
            val diff = (now.time - lastUpdatedDate.time) / (1000 * 60 * 60 * 24)
            if (diff > 0)
                return true
        } catch (err: Exception) {
            // An unreadable stored date forces an update
            return true
        }
        return false
    }

    suspend fun getServerList(): List<Country> {
        val countryHolder = Storage.load(CountryHolder::class.java)
        // requestData both saves and returns the public list, so a cache miss is filled on the way
        // out.
        return countryHolder?.countryList ?: requestData()
    }

    suspend fun getServerListByProtocol(protocol: VpnProtocol): List<Country> {
        return filterByVpnProtocol(getServerList(), protocol).sortedBy { it.name }
    }

    suspend fun getPrivateServerByProtocol(protocol: VpnProtocol): List<Country> {
        return filterByVpnProtocol(getPrivateServerList(), protocol).sortedBy { it.name }
    }

    suspend fun getPrivateServerList() : List<Country> {
        val privateHolder = Storage.load(PrivateHolder::class.java)
        // requestData returns only public countries, so the private list is read back from Storage
        // after the fetch; it is empty if still absent.
        return privateHolder?.countryList ?: run {
            requestData()
            Storage.load(PrivateHolder::class.java)?.countryList ?: listOf()
        }
    }

    suspend fun requestData(checkNew: Boolean = false) : List<Country> {
        // Old IPs must be read before this fetch overwrites the holders; without checkNew, isNewIp
        // always yields false.
        val oldIps = if (checkNew) getOldIp() else null

        val apiData = withContext(Dispatchers.IO) { apiRepository.getServers() }

        val ovpnConfigList = apiData.configs.map { ConfigOpenVPN(it.key, it.config) }
        Storage.save(OvpnConfigHolder(ovpnConfigList))

        val privateConfigKey = hashMapOf<String, String>()
        val privateServerGroup = mutableListOf<String>()
        val privateServers = mutableListOf<Server>()
        apiData.privateServers.forEach {
            // Lowercased so removeUnusedFavoriteServer can compare names case-insensitively.
            privateServerGroup.add(it.name.lowercase())
            privateConfigKey[it.ip] = it.configName
            privateServers.add(
                Server(it.name,
                    CountryPrivate, UserType.Pay,
                    it.isOpenVpn, it.isIkev2, it.isWireguard, it.ip, it.domain ?: it.ip, isNewIp(oldIps, it.ip))
            )
        }
        // All private servers are grouped into one country whose name and abbr are both
        // CountryPrivate.
        Storage.save(PrivateHolder(listOf(Country(CountryPrivate,CountryPrivate, privateServers, true))))
        Storage.save(PrivateServerConfigHolder(privateConfigKey))

        val configKey = hashMapOf<String, String>()
        val serverGroup = mutableMapOf<String, MutableList<Server>>()
        apiData.servers.forEach {
            val abbr = it.country
            // A case-insensitive "pay" gives Pay; any other value, including an unknown one, gives
            // Trial.
            val type = if(it.userType.equals("pay", true)) UserType.Pay else UserType.Trial
            if (!serverGroup.containsKey(abbr))
                serverGroup[abbr] = mutableListOf()
            serverGroup[abbr]!!.add(Server(it.name, abbr, type, it.isOpenVpn, it.isIkev2, it.isWireguard,  it.ip, it.domain, isNewIp(oldIps, it.ip)))
            // If two servers share an IP, the later server's config name overwrites the earlier
            // one.
            configKey[it.ip] = it.configName
        }
        Storage.save(ServerConfigHolder(configKey))

        // Map keys are matched against each server's country field. Countries with no servers are
        // dropped, and servers whose country is missing from the map never appear.
        val countryList = apiData.countryMap
                .map { Country(it.value, it.key, serverGroup[it.key] ?: listOf()) }
                .filter { it.serverList.isNotEmpty() }
        Storage.save(CountryHolder(countryList))

        // Runs after the new lists are built, so favourites are checked against fresh names only.
        removeUnusedFavoriteServer(countryList, privateServerGroup)

        return countryList
    }

    /**
     * requestData does not call this itself; the caller must record the update time.
     */
    fun updateServerLastUpdatedTime() {
        Storage.setString(Storage.Keys.ServerUpdated, DateUtils.currentDateTime())
    }

    private fun getOldIp() : List<String> {
        val ips = mutableListOf<String>()
        Storage.load(CountryHolder::class.java)?.countryList?.forEach {
            ips.addAll(it.getAllIp())
        }

        Storage.load(PrivateHolder::class.java)?.countryList?.forEach {
            ips.addAll(it.getAllIp())
        }

        return ips
    }

    private fun isNewIp(oldIps: List<String>?, ip: String) : Boolean {
        // A null list means no comparison was requested.
        oldIps ?: return false
        return !oldIps.contains(ip)
    }

    fun isPremiumEnable() : Boolean {
        // Defaults to true when nothing is stored.
        return Storage.getBoolean(Storage.Keys.IsPremiumEnable, true)
    }

    fun getCacheProxy() : List<Proxy> {
        return Storage.load(ProxyHolder::class.java)?.items ?: listOf()
    }

    private fun getConfigKeyForServer(ip: String) : String? {
        val serverConfigHolder = Storage.load(ServerConfigHolder::class.java)
        return serverConfigHolder?.items?.get(ip)
    }

    private fun getConfigKeyForPrivateServer(ip: String) : String? {
        val serverPrivateConfigHolder = Storage.load(PrivateServerConfigHolder::class.java)
        return serverPrivateConfigHolder?.items?.get(ip)
    }

    private fun getConfigByKey(key: String) : String {
        val ovpnConfigList = Storage.load(OvpnConfigHolder::class.java)?.items ?: listOf()
        // first throws NoSuchElementException when the key has no saved config.
        return ovpnConfigList.first { it.key == key }.config
    }

    fun getOpenVPNConfig(ip: String) : String {
        // The public map is checked first, so an IP present in both uses the public key.
        val configKey = getConfigKeyForServer(ip) ?: getConfigKeyForPrivateServer(ip)
        return if (configKey != null)
            getConfigByKey(configKey)
        else
            getDefaultOpenVPNConfig()
    }

    private fun getDefaultOpenVPNConfig() : String {
        // Throws if no default config was ever stored.
        return Storage.getString(Storage.Keys.OvpnConfig)!!
    }

    fun filterByVpnProtocol(list: List<Country>, protocol: VpnProtocol) : List<Country> {
        return list.map { country ->
            val serverList = country.serverList.filter { server ->
                when (protocol) {
                    VpnProtocol.IKEv2 -> server.isIkev2
                    VpnProtocol.WireGuard -> server.isWireguard
                    else -> server.isOpenVpn
                }
            }
            // copy returns a new Country with other fields unchanged; the cached list is not
            // mutated.
            country.copy( serverList = serverList)
        }.filter { it.serverList.isNotEmpty() }
    }

    suspend fun findCountryFullName(abbr: String) : String? {
        // The abbr is compared case-insensitively, and public countries are searched before the
        // private group.
        return (getServerList() + getPrivateServerList())
            .firstOrNull { item -> item.abbr.equals(abbr, true) }?.name
    }

    fun getFavoriteServers(): FavoriteServers {
        // Falls back to an empty FavoriteServers when nothing is stored.
        return Storage.load(FavoriteServers::class.java, FavoriteServers()) ?: FavoriteServers()
    }

    fun saveFavoriteServers(favoriteServers: FavoriteServers) {
        Storage.save(favoriteServers)
    }

    private fun removeUnusedFavoriteServer(servers: List<Country>, privateNames: List<String>) {
        val favoriteServers = getFavoriteServers()
        if (favoriteServers.isNotEmpty()) {
            val allServerNames = mutableSetOf<String>()
            allServerNames.addAll(servers.flatMap { it.serverList }.map { it.name.lowercase() })
            allServerNames.addAll(privateNames)

            // Matching ignores case but keeps the stored casing, so a favourite "Tokyo-1" survives
            // if a server "tokyo-1" exists.
            val currentFavoriteServers = favoriteServers.getData().filter { allServerNames.contains(it.lowercase()) }
            saveFavoriteServers(FavoriteServers(currentFavoriteServers.toMutableList()))
        }
    }

    /**
     * The parameter is the vpn-package Server, not the entity Server built in requestData.
     */
    suspend fun isPremiumServer(protocol: VpnProtocol, server: th.co.jalnevia.bullvpn.vpn.Server) : Boolean {
        val countryList =  if (server.country == CountryPrivate) getPrivateServerByProtocol(protocol) else getServerListByProtocol(protocol)
        // Looks up the protocol-filtered list by exact country abbr and then by IP; it gives false
        // when either lookup fails or the server is Trial.
        return countryList.firstOrNull { it.abbr == server.country}?.serverList?.firstOrNull { it.ip == server.ip }?.userType == UserType.Pay
    }

    companion object {
        /**
         * Country code that routes lookups to the private server group.
         */
        const val CountryPrivate = "Private"
    }

}

/*
 * Chooses a VPN server for a connection and decides whether a user may connect. getSmartServer
 * asks the API for a suggested server on the IO dispatcher and stores the request time in Storage.
 * It then matches the reply against the given country list by name and IP. Without a match it
 * takes a random server from the requested country, filtered by tier. isShouldUpdateSmartServer
 * reads the stored time to tell whether a new request is due. The tier rule lets premium users use
 * any server and other users only Trial servers.
 */
package th.co.jalnevia.bullvpn.usecase

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.api.SuggestCountry
import th.co.jalnevia.bullvpn.api.User
import th.co.jalnevia.bullvpn.api.response.LocationResponse
import th.co.jalnevia.bullvpn.entity.Country
import th.co.jalnevia.bullvpn.entity.Server
import th.co.jalnevia.bullvpn.entity.UserType
import th.co.jalnevia.bullvpn.repositories.ApiRepository
import th.co.jalnevia.bullvpn.repositories.Storage
import th.co.jalnevia.bullvpn.utils.DateUtils
import th.co.jalnevia.bullvpn.vpn.VpnProtocol

class ConnectionUseCase(
    apiRepository: ApiRepository,
) : BaseUseCase(apiRepository) {

    companion object {
        const val DEFAULT_COUNTRY = "us"
    }

    /**
     * The timestamp is written only after the API call returns, so a failed request leaves the
     * previous time in Storage.
     */
    private suspend fun requestSmartServer(protocol: VpnProtocol, abbr: String?): SuggestCountry = withContext(Dispatchers.IO) {
        apiRepository.getSmartServerByCountry(protocol.name.lowercase(), abbr).also {
            Storage.setString(Storage.Keys.SmartServer, DateUtils.currentDateTime())
        }
    }

    /**
     * A missing or unparsable timestamp, or any exception, counts as stale; otherwise a difference
     * of 4 hours gives true and one of 3 gives false.
     */
    val isShouldUpdateSmartServer get() = try {
        val smartServerPref = Storage.getString(Storage.Keys.SmartServer)
        if (smartServerPref == null) {
            true
        }
        else {
            val smartServerDate = DateUtils.convertStringToDate(smartServerPref, "yyyy-MM-dd HH:mm:ss")
            val hoursDiff = DateUtils.hourDiff(Date(), smartServerDate)
            hoursDiff > 3
        }
    }
    catch (_: Exception) {
        true
    }

    suspend fun getSmartServer(
        validServerList: List<Country>,
        country: String?,
        isPremium: Boolean,
        protocol: VpnProtocol
    ): Server? {
        val smartServer = requestSmartServer(protocol, country)
        // The match compares name and IP case-insensitively and does not check the server's user
        // type.
        if (smartServer.found) {
            val server = validServerList
                .flatMap { it.serverList }
                .firstOrNull {
                    it.name.equals(smartServer.name, true) && it.ip.equals(smartServer.ip, true)
                }
            if (server != null) return server
        }
        // A null country falls back to "us"; the result is null when that country is absent or has
        // no server allowed for the tier.
        return randomServerWithFilter(validServerList, isPremium, country ?: DEFAULT_COUNTRY)
    }

    suspend fun getSmartCountry(
        validServerList: List<Country>,
        countryAbbr: String,
        isPremium: Boolean,
        protocol: VpnProtocol
    ): Server? {
        val country = validServerList.firstOrNull { it.abbr.equals(countryAbbr, true) }
            ?: return null
        // With only one server the API is skipped; the server is returned only if the tier allows
        // it, otherwise null.
        if (country.serverList.size == 1) {
            return if (checkByUserType(isPremium, country.serverList[0].userType)) {
                country.serverList[0]
            }
            else {
                null
            }
        }
        return getSmartServer(
            validServerList = listOf(country),
            country = countryAbbr,
            isPremium = isPremium,
            protocol = protocol
        )
    }

    fun findSmartServerFallback(validServerList: List<Country>, isPremium: Boolean): Server {
        val server = randomServerWithFilter(
            validServerList,
            isPremium
        )
        // randomAnyServer ignores the tier, and random() throws NoSuchElementException if the
        // country list or the chosen country's server list is empty.
        return server ?: randomAnyServer(validServerList)
    }

    fun randomServerWithFilter(
        validServerList: List<Country>,
        isPremium: Boolean,
        country: String = DEFAULT_COUNTRY
    ): Server? {
        return validServerList.firstOrNull { it.abbr.equals(country, true) }
            ?.serverList
            ?.filter { checkByUserType(isPremium, it.userType) }
            ?.takeIf { it.isNotEmpty() }
            ?.random()
    }

    private fun checkByUserType(isPremium: Boolean, userType: UserType): Boolean {
        return if (isPremium) true else userType == UserType.Trial
    }

    fun randomAnyServer(countryList: List<Country>): Server {
        return countryList
            .random()
            .serverList
            .random()
    }

    /**
     * The checks run in order and the first failure wins, so an inactive account reports banned
     * even when it is also expired; null means the connection is allowed.
     */
    fun checkConnectionAllowed(user: User, isPremiumServer: Boolean): Int? {
        return if (!user.isActive) {
            R.string.account_banned
        }
        else if (user.checkIsExpired()) {
            R.string.error_expired_for_premium_server
        }
        else if (isPremiumServer && !user.isPay) {
            R.string.error_premium_only
        }
        else {
            null
        }
    }

    /**
     * This applies the same tier rule as checkByUserType, exposed for callers.
     */
    fun isServerAllowed(server: Server, isPremium: Boolean) = isPremium || server.userType == UserType.Trial

    suspend fun requestLocation(): LocationResponse = withContext(Dispatchers.IO) {
        apiRepository.getLocation()
    }
}

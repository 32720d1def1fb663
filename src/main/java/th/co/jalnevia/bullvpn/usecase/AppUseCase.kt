/*
 * Groups app-level operations: version and API-version checks, device ID generation, the domain
 * list cache, the custom domain and the app config. Most values are read and written through
 * Storage, ConnectPreferences and the injected AppUtil. requestDomainData fetches domains off the
 * main thread and caches them, and resetAppConfig later takes the first cached domain as its
 * default. setAppConfig also switches the API base domain through the inherited changeAPIDomain.
 */
package th.co.jalnevia.bullvpn.usecase

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import th.co.jalnevia.bullvpn.api.repositories.TestApiRepository
import th.co.jalnevia.bullvpn.models.AppConfig
import th.co.jalnevia.bullvpn.models.ConnectPreferences
import th.co.jalnevia.bullvpn.models.Domain
import th.co.jalnevia.bullvpn.repositories.ApiRepository
import th.co.jalnevia.bullvpn.repositories.Storage
import th.co.jalnevia.bullvpn.utils.AppUtil
import th.co.jalnevia.bullvpn.utils.HashUtils
import th.co.jalnevia.bullvpn.utils.Logger
import java.util.Date
import java.util.Random

class AppUseCase(
    apiRepository: ApiRepository,
    private val appUtil: AppUtil
) : BaseUseCase(apiRepository) {

    /**
     * Returns true when the stored last version is below getCurrentVersion. For example, a stored
     * 245 against 246 gives true, and after upgradeVersion(context, 246) it gives false.
     */
    fun isUpgradeVersion(context: android.content.Context): Boolean {
        val currentVersion = ConnectPreferences.getLastVersion(context)
        return currentVersion < getCurrentVersion()
    }

    fun shouldForceLogout(context: android.content.Context): Boolean{
        val currentVersion = ConnectPreferences.getLastVersion(context)
        // The threshold equals the value getCurrentVersion returns, so any stored version older
        // than the current one forces a logout.
        return currentVersion < 246
    }

    /**
     * Compares against the marker written by updateApiVersion. When nothing has been stored yet,
     * the null value also differs from "v4" and the result is true.
     */
    fun shouldReinitialize(): Boolean {
        val current = "v4"
        val last = Storage.getString(Storage.Keys.LastApiVersion, null)
        return last != current
    }

    fun updateApiVersion() {
        val current = "v4"
        Storage.setString(Storage.Keys.LastApiVersion, current)
    }

    fun upgradeVersion(context: android.content.Context, version: Int) {
        return ConnectPreferences.setLastVersion(context, version)
    }

    fun getUUID() : String? {
        return Storage.getString(Storage.Keys.Uuid)
    }

    /**
     * Each character is drawn uniformly from the eight digits '1' to '8', so 0 and 9 never appear.
     * A digit count of 0 yields an empty string.
     */
    private fun generateNumber(digit: Int): String {
        val chars = '1'..'8'
        var result = ""
        val random = Random()

        for (i in 1..digit) {
            result += chars.elementAt(random.nextInt(chars.count()))
        }

        return result
    }

    /**
     * The result is "AND", then the Unix time in seconds, then nine random digits, then the first
     * 10 characters of the SHA-256 hash of that prefix. With a 10-digit timestamp the length is 3
     * + 10 + 9 + 10 = 32.
     */
    fun generateUUID(): String {
        val timeStamp = Date().time / 1000
        Logger.d("deviceId","time: $timeStamp")

        val number = generateNumber(9)
        Logger.d("deviceId","number: $number")

        val prefix = "AND" + timeStamp + number
        Logger.d("deviceId","prefix: $prefix")

        val hash = HashUtils.generateSha256(prefix)
        val pick = hash.substring(0, 10)
        Logger.d("deviceId","pick: $pick")

        Logger.d("deviceId","final: $prefix${pick}")

        return prefix + pick
    }

    fun saveCacheDomainList(items: List<Domain>) {
        appUtil.saveDomainList(items)
    }

    fun getCacheDomainList(): List<Domain> {
        return appUtil.getDomainList()
    }

    /**
     * The network call runs on Dispatchers.IO. The cache is written only after the call returns,
     * so an exception from getDomainData leaves the cache unchanged.
     */
    suspend fun requestDomainData(): List<Domain> {
        val domainList: List<Domain> = withContext(Dispatchers.IO) {
            apiRepository.getDomainData()
        }
        saveCacheDomainList(domainList)
        return domainList
    }

    fun getAppConfig(): AppConfig? {
        return appUtil.appConfig
    }

    fun setAppConfig(config: AppConfig) {
        appUtil.setAppConfig(config)
        // Storing the config also moves API calls to the config's domain URL.
        changeAPIDomain(config.domainConfig.url)
    }

    fun getVersionBuild(): String {
        return "12.0"
    }

    fun isFirstTime(): Boolean {
        // Defaults to true until setIsFirstTime stores a value.
        return Storage.getBoolean(Storage.Keys.IsFirstTime, true)
    }

    fun setIsFirstTime(isShow: Boolean) {
        Storage.setBoolean(Storage.Keys.IsFirstTime, isShow)
    }

    fun getDefaultAppConfig(domain: Domain): AppConfig {
        return appUtil.getDefaultAppConfig(domain)
    }

    suspend fun checkUrlValid(url: String): Boolean {
        // Uses a newly created TestApiRepository instead of the injected repository.
        val apiRepository = TestApiRepository()
        return apiRepository.checkUrlValid(url)
    }

    fun setCustomDomain(url: String) {
        Storage.setString(Storage.Keys.CustomDomain, url)
    }

    fun getCustomDomain(): String? {
        return Storage.getString(Storage.Keys.CustomDomain)
    }

    fun clearCustomDomain() {
        Storage.removeByKey(Storage.Keys.CustomDomain.value)
    }

    fun resetAppConfig() {
        // first() throws NoSuchElementException on an empty list, so the domain cache must hold at
        // least one entry before this is called.
        val defaultDomain = getCacheDomainList().first()
        val defaultConfig = getDefaultAppConfig(defaultDomain)
        setAppConfig(defaultConfig)
        // The custom domain is cleared only after the default config has been applied.
        clearCustomDomain()
    }

    fun setUpdateLater(){
        Storage.setBoolean(Storage.Keys.AppUpdateLater, true)
    }

    fun getUpdateLaterFlag(): Boolean {
        return Storage.getBoolean(Storage.Keys.AppUpdateLater)
    }

    fun getCurrentVersion(): Int {
        return 246 // edit value version for check update
    }

}

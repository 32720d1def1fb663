/*
 * Loads premium, trial or private VPN server entries from the app database, writes an OpenVPN
 * config file for each into app-private storage, and registers a profile for it with
 * ProfileManager. Each doLoad method runs on a background dispatcher, resolves the optional proxy
 * into mProxy, and picks a server IP. That IP is either the given one or the first acceptable row
 * of up to five candidates. It then asks the port DAO for that IP's entries, filtered by port, by
 * proto or not at all. formatServer wraps the rows, sorts them by port and passes each to
 * checkConfigFile. checkConfigFile names the config, regenerates it from a template or copies it
 * from assets, and then parses it into a profile.
 */
package th.co.jalnevia.bullvpn.repositories

import android.content.Context
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.core.ConfigParser
import th.co.jalnevia.bullvpn.core.ProfileManager
import th.co.jalnevia.bullvpn.db.AppDatabase
import th.co.jalnevia.bullvpn.db.Proxy
import th.co.jalnevia.bullvpn.db.ServerConfig
import th.co.jalnevia.bullvpn.db.ServerConfigData
import th.co.jalnevia.bullvpn.exception.NotFoundException
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.Logger

/**
 * Every load reads the current values of params, whose fields are all var. mProxy is state shared
 * across the calls that follow it.
 */
class ConfigRepository(val context: Context, val db: AppDatabase, val params: ConfigRepositoryParams) {
    private val classTag = "ConfigRepository"
    /**
     * Set by initProxy and read when building ServerConfigData, the config name and the http-proxy
     * lines. It is only assigned when params.proxy is non-null, so otherwise it keeps whatever
     * value it already had.
     */
    private var mProxy: Proxy? = null

    /**
     * A null ip makes the server be chosen automatically, and ignoreIP is skipped during that
     * choice. A port above 0 takes priority over proto. A proto of "auto" in any letter case means
     * no proto filter. disabledIPv6 adds a "-nov6" suffix to the config name and sets the profile
     * to block unused address families.
     */
    data class ConfigRepositoryParams(
        var country: String,
        var proto: String,
        var port: Int,
        var ip: String?,
        var proxy: String?,
        var disabledIPv6: Boolean = true,
        var ignoreIP: String?
    )

    /**
     * Exceptions thrown while choosing a server, such as the RuntimeException for a country with
     * no servers, leave withContext and reach the caller. They are not wrapped in the
     * AsyncTaskResult.
     */
    suspend fun doLoadPremium(): AsyncTaskResult<ArrayList<ServerConfigData>> {
        Logger.d(classTag, "doLoadPremium called")
        Logger.d(classTag, "params $params")
        return withContext(Dispatchers.Default) {
            // This has to run before formatServer, because mProxy is copied into every
            // ServerConfigData and is part of every config name.
            initProxy()
            val servers = getPremiumServer()
            Logger.d(classTag, "servers found ${servers.size}")
            AsyncTaskResult(formatServer(servers))
        }
    }

    /**
     * Looks up the proxy row by its name using the synchronous DAO call, which is why callers run
     * it off the main dispatcher.
     */
    private fun initProxy() {
        val proxyDao = db.proxyDao()
        params.proxy?.let {
            mProxy = proxyDao.getByNameSync(it)
        }
    }

    /**
     * Same flow as doLoadPremium, but limited to servers whose user type is "trial".
     */
    suspend fun doLoadTrial(): AsyncTaskResult<ArrayList<ServerConfigData>> {
        Logger.d(classTag, "doLoadTrial called")
        return withContext(Dispatchers.Default) {
            initProxy()
            val servers = getTrialServer()
            Logger.d(classTag, "servers found ${servers.size}")
            AsyncTaskResult(formatServer(servers))
        }
    }

    /**
     * Same flow as the other loads, but uses the private server tables. No country filter applies,
     * and it throws NotFoundException when no server is found.
     */
    suspend fun doLoadPrivate(): AsyncTaskResult<ArrayList<ServerConfigData>> {
        Logger.d(classTag, "doLoadPrivate called")
        return withContext(Dispatchers.Default) {
            initProxy()
            val servers = getPrivateServer()
            Logger.d(classTag, "servers found ${servers.size}")
            AsyncTaskResult(formatServer(servers))
        }
    }

    /**
     * Each resulting entry ends up with its configName set, and a config file and profile are
     * created for it where possible. Entries are returned even when no config could be produced
     * for them.
     */
    private fun formatServer(servers: List<ServerConfig>): ArrayList<ServerConfigData> {
        val result = ArrayList<ServerConfigData>()
        for (server in servers) {
            val configData = ServerConfigData(
                server.serverId,
                server.ip,
                server.serverName,
                server.countryAbbr,
                server.domain,
                server.userType,
                server.proto,
                server.port,
                server.configName,
                server.configUpdated,
                server.configId,
                mProxy,
                params.disabledIPv6
            )
            result.add(configData)
        }

        // sort by port: 1194 first, then 53, then 443
        result.sortWith(Comparator { object1, object2 ->
            val portOrder = mapOf(
                1194 to 1,
                53 to 2,
                443 to 3
            )

            // Ports rank as 1194 first, then 53, then 443. For example, comparing 443 with 1194
            // gives 3 - 1 = 2, so 1194 sorts first. getValue throws NoSuchElementException for any
            // port outside these three, and that aborts the whole load.
            return@Comparator (portOrder.getValue(object1.port) - portOrder.getValue(object2.port))
        })

        // Runs after sorting, so files and profiles are created in port-priority order.
        for (cf in result) {
            checkConfigFile(cf)
        }

        Logger.d(classTag, "format servers found ${result.size}")
        return result
    }

    private fun getPrivateServer(): List<ServerConfig> {
        var selectedIp = params.ip

        Logger.d(classTag, "selected ip $selectedIp")

        val privateServerDao = db.privateServerDao()
        val serverPortDao = db.serverPortDao()

        if (selectedIp == null) { // auto select when server ip is not given
            // The DAO is called with a limit of 5.
            val servers = privateServerDao.randomSyncLimit(5)
            val size = servers.size
            // Takes the first row whose IP differs from ignoreIP, unless exactly one row came
            // back, in which case that row is used even if it matches. For example, with ignoreIP
            // A, rows [A, B] give B, [A] gives A, and [] or [A, A] give null.
            val serverConfig = servers.firstOrNull { it.ip != params.ignoreIP || size == 1 }

            if (serverConfig == null) {
                throw NotFoundException("private_not_found")
            } else {
                // The !! throws if the chosen row has a null ip.
                selectedIp = serverConfig.ip!!
                Logger.d(classTag, "selected ip is null. find new ip $selectedIp")
            }
        }

        val proto = params.proto
        val port = params.port

        // Unlike the premium and trial lookups, the private port lookup ignores proto when a port
        // is given. With port 0 and proto "udp" it filters by proto. With port 0 and proto "AUTO"
        // it returns every entry for the IP.
        val serverList = if (port > 0) { // filter by port when it's exist
            Logger.d(classTag, "private get by ip $selectedIp, proto $proto and port $port")
            serverPortDao.getPrivateByIPPort(selectedIp, port)
        } else if (!proto.equals("auto", ignoreCase = true)) { // filter by proto
            Logger.d(classTag, "get by ip $selectedIp and proto $proto ")
            serverPortDao.getPrivateByIPProto(selectedIp, proto)
        } else { // default auto select everything
            Logger.d(classTag, "get by ip $selectedIp")
            serverPortDao.getPrivateByIPSync(selectedIp)
        }

        return serverList
    }

    private fun getPremiumServer(): List<ServerConfig> {
        var selectedIp = params.ip
        val serverPortDao = db.serverPortDao()
        val serverDao = db.serverDao()

        if (selectedIp == null) { // auto select when server ip is not given
            // Candidates are restricted to params.country, with a limit of 5. The selection rule
            // is the same as for private servers.
            val servers = serverDao.getRandomServerByLimit(params.country, 5)
            val size = servers.size
            Logger.d(classTag, "server list size $size")
            val serverConfig = servers.firstOrNull { it.ip != params.ignoreIP || size == 1 }

            if (serverConfig == null) {
                throw RuntimeException("no server in this country ${params.country}")
            } else {
                selectedIp = serverConfig.ip!!
            }
        }

        val proto = params.proto
        val port = params.port

        val serverList = if (port > 0) { // filter by port when it's exist
            Logger.d(classTag, "get by ip $selectedIp, proto $proto and port $port")
            // Here the port filter is combined with proto.
            serverPortDao.getPremiumByIpProtoPort(selectedIp, proto, port)
        } else if (!proto.equals("auto", ignoreCase = true)) { // filter by proto
            Logger.d(classTag, "get by ip $selectedIp and proto $proto ")
            serverPortDao.getPremiumByIpProto(selectedIp, proto)
        } else { // default auto select everything
            Logger.d(classTag, "get by ip $selectedIp")
            serverPortDao.getPremiumByIp(selectedIp)
        }

        return serverList
    }

    private fun getTrialServer(): List<ServerConfig> {
        var selectedIp = params.ip
        val serverPortDao = db.serverPortDao()
        val serverDao = db.serverDao()

        // Candidates are restricted to params.country and the user type "trial". An empty result
        // throws the same RuntimeException that premium uses.
        if (selectedIp == null) {
            // auto select when server ip is not given
            val servers = serverDao.getRandomServerByUserTypeLimit(
                params.country,
                "trial",
                5
            )
            val size = servers.size
            val serverConfig = servers.firstOrNull { it.ip != params.ignoreIP || size == 1 }

            if (serverConfig == null) {
                throw RuntimeException("no server in this country ${params.country}")
            } else {
                selectedIp = serverConfig.ip!!
            }
        }

        val proto = params.proto
        val port = params.port

        val serverList = if (port > 0) { // filter by port when it's exist
            Logger.d(classTag, "get by ip $selectedIp, proto $proto and port $port")
            serverPortDao.getTrialByIpProtoPort(selectedIp, proto, port)
        } else if (!proto.equals("auto", ignoreCase = true)) { // filter by proto
            Logger.d(classTag, "get by ip $selectedIp and proto $proto ")
            serverPortDao.getTrialByIpProto(selectedIp, proto)
        } else { // default auto select everything
            Logger.d(classTag, "get by ip $selectedIp")
            serverPortDao.getTrialByIp(selectedIp)
        }

        return serverList
    }

    /**
     * Tests whether a file of this name exists in app-private storage by trying to open it. Any
     * exception counts as absent.
     */
    private fun isHaveOldConfig(configName: String): Boolean {
        var `is`: FileInputStream? = null
        try {
            `is` = context.openFileInput(configName)
            return true
        } catch (e: FileNotFoundException) {
            return false
        } catch (e: Exception) {
            return false
        } finally {
            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                }

            }
        }
    }

    private fun checkConfigFile(serverConfig: ServerConfigData) {
        val serverPortDao = db.serverPortDao()

        val countryAbbr = serverConfig.serverName
        var configName = if (mProxy != null) {
            serverConfig.ip + "-" + serverConfig.proto + "-" + serverConfig.port + "-" + mProxy!!.name
        } else {
            serverConfig.ip + "-" + serverConfig.proto + "-" + serverConfig.port
        }
        if (params.disabledIPv6) {
            configName += "-nov6"
        }

        // Written back into the object that the load returns, so callers receive the file and
        // profile name.
        serverConfig.configName = configName
        Logger.d(classTag, "config name $configName")

        if (isHaveOldConfig(configName)) {
            Logger.d(classTag, "have old config")
            generateConfigFile(serverConfig, configName)
            serverPortDao.updateConfigTimestamp(serverConfig.configId, Date())
            createNewProfile(serverConfig, configName)
        } else {
            Logger.d(classTag, "no old config")

            // The short-circuit means generation is only attempted when a template file exists.
            // generateConfigFile then reads the template again itself.
            if (isHaveTemplate() && generateConfigFile(serverConfig, configName)) {
                Logger.d(classTag, "have template, create config on the fly")
                createNewProfile(serverConfig, configName)
                serverPortDao.updateConfigTimestamp(serverConfig.configId, Date())
            } else {
                Logger.d(classTag, "can not create config")

                if (isHaveConfigInAsset(configName)) {
                    copyConfigFromAssetToAppDir(configName)
                    createNewProfile(serverConfig, configName)
                }
            }
        }
    }

    /**
     * Returns true only if the asset opens. IOException and RuntimeException both give false.
     */
    private fun isHaveConfigInAsset(configName: String): Boolean {
        var `is`: InputStream? = null
        try {
            Logger.d(classTag, "check $configName is exists in asset")
            `is` = context.assets.open(configName)
            `is`.close()
            Logger.d(classTag, "$configName in asset is exist ")
        } catch (e: IOException) {
            return false
        } catch (e: RuntimeException) {
            return false
        } finally {
            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                }

            }
        }
        return true
    }

    /**
     * Copies the file line by line and ends every line with "\n". Line endings are therefore
     * normalised and a final newline is always written. Errors are only printed, so a partly
     * written file can remain and still be parsed afterwards.
     */
    private fun copyConfigFromAssetToAppDir(configName: String) {
        var fos: FileOutputStream? = null
        var `is`: InputStream? = null
        var inputStreamReader: InputStreamReader? = null
        var br: BufferedReader? = null
        try {
            val assetManager = context.assets
            fos = context.openFileOutput(configName, Context.MODE_PRIVATE)
            `is` = assetManager.open(configName)
            inputStreamReader = InputStreamReader(`is`)
            br = BufferedReader(inputStreamReader)
            var strLine: String?
            strLine = br.readLine()
            while (strLine != null) {
                fos.write(strLine.toByteArray())
                fos.write("\n".toByteArray())
                strLine = br.readLine()
            }

            fos.flush()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            if (br != null) {
                try {
                    br.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Writes the client, dev, proto, optional http-proxy and remote lines, then the template, then
     * auth-user-pass, then the inline proxy credentials. Every template line ends with "\n", so
     * auth-user-pass always starts on its own line. Returns false if there is no template or if
     * writing fails.
     */
    private fun generateConfigFile(serverConfig: ServerConfigData, configName: String): Boolean {
        val templateContent = getConfigFromTemplate() ?: return false
        val proxy = mProxy
        try {
            val stringBuilder = StringBuilder()
            stringBuilder.append("client\n")
            stringBuilder.append("dev tun\n")
            stringBuilder.append("proto ").append(serverConfig.proto).append("\n")
            if (null != proxy) {
                stringBuilder.append("http-proxy ").append(proxy.ip).append(" ").append(proxy.proxyPort).append("\n")
            }
            stringBuilder.append("remote ").append(serverConfig.ip).append(" ").append(serverConfig.port).append("\n")

            stringBuilder.append("\n")
            stringBuilder.append(templateContent)

            stringBuilder.append("auth-user-pass")
            if (null != proxy) {
                stringBuilder.append("\n")
                stringBuilder.append("<http-proxy-user-pass>\n")
                stringBuilder.append(proxy.user).append("\n")
                    .append(proxy.pass).append("\n")
                stringBuilder.append("</http-proxy-user-pass>\n")
            }
            val config = stringBuilder.toString()
            // proxy credentials are left out of the log
            Logger.d(classTag, "config: \n" + config.substringBefore("<http-proxy-user-pass>"))

            val outputStream = context.openFileOutput(configName, Context.MODE_PRIVATE)
            // use closes the stream even if the write throws, and the IOException then produces a
            // false result.
            outputStream.use { it.write(config.toByteArray()) }
            return true
        } catch (e: IOException) {
            Logger.e(classTag, "Failed to create config file for $configName")
            return false
        }
    }

    /**
     * The template's file name comes from a string resource, and the file is read from app-private
     * storage. Any exception while opening or reading gives null.
     */
    private fun getConfigFromTemplate(): String? {
        val templateFile = context.resources.getString(R.string.template_config)
        var templateData: FileInputStream? = null
        try {
            templateData = context.openFileInput(templateFile)
            val isr = InputStreamReader(templateData)
            val reader = BufferedReader(isr)
            val sb = StringBuilder()
            var line: String? = reader.readLine()
            while (line != null) {
                sb.append(line).append("\n")
                line = reader.readLine()
            }
            return sb.toString()
        } catch (e: Exception) {
            // no readable template: null is returned
        } finally {
            if (templateData != null) {
                try {
                    templateData.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }

        return null
    }

    /**
     * Parses the written file with ConfigParser and overrides its name, alias, host, port,
     * protocol and credentials before storing it. Any exception is printed and swallowed, so a
     * parse failure leaves no profile and the caller gets no signal.
     */
    private fun createNewProfile(serverConfig: ServerConfigData, configName: String) {
        val confParser = ConfigParser()
        var `is`: FileInputStream? = null
        var isr: InputStreamReader? = null
        try {
            `is` = context.openFileInput(configName)
            if (null == `is`) {
                return
            }
            isr = InputStreamReader(`is`)
            confParser.parseConfig(isr)
            val profile = confParser.convertProfile()
            profile.mName = configName
            profile.mAlias = serverConfig.serverName
            profile.mServerPort = "" + serverConfig.port
            profile.mUsername = UserPreferences.getUsername(context)
            profile.mPassword = UserPreferences.getPassword(context)
            profile.mIPv4Address = serverConfig.ip
            // A null proto is treated as UDP.
            profile.mUseUdp = if (null != serverConfig.proto) serverConfig.proto.equals("udp", ignoreCase = true) else true
            profile.mServerPort = serverConfig.port.toString()
            profile.mVersion = 7

            // When IPv6 is disabled, unused address families are blocked and mAllowAppVpnBypass
            // keeps its parsed value. Otherwise blocking is off and app bypass is disallowed.
            if (params.disabledIPv6) {
                Logger.d(classTag, "disabled ipv6")
                profile.mBlockUnusedAddressFamilies = true
            } else {
                Logger.d(classTag, "enable ipv6")
                profile.mBlockUnusedAddressFamilies = false
                profile.mAllowAppVpnBypass = false
            }

            Logger.d(classTag, "use udp " + profile.mUseUdp)
            Logger.d(classTag, "port " + profile.mServerPort)

            // The profile is saved, then added to the in-memory list, and then the list is
            // persisted, all through the same ProfileManager instance.
            getPM(context).saveProfile(context, profile)
            getPM(context).addProfile(profile)
            getPM(context).saveProfileList(context)

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (isr != null) {
                try {
                    isr.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            try {
                if (`is` != null)
                    `is`.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    private fun getPM(context: Context): ProfileManager {
        return ProfileManager.getInstance(context)
    }

    /**
     * Only checks that the template file opens. A FileNotFoundException or RuntimeException is
     * logged and gives false.
     */
    private fun isHaveTemplate(): Boolean {
        Logger.d(classTag, "check config template")
        var `is`: FileInputStream? = null
        val templateFile = context.resources.getString(R.string.template_config)
        try {
            `is` = context.openFileInput(templateFile)
            Logger.d(classTag, "template config exists")
            return true
        } catch (e: FileNotFoundException) {
            Logger.d(classTag, "template config doesn't exists")
        } catch (e: RuntimeException) {
            Logger.d(classTag, "template config doesn't exists")
        } finally {
            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        return false
    }

}

/*
 * Downloads the server catalogue for the stored user and mirrors it into the local Room database,
 * shared preferences and a private config file. request() runs everything on the IO dispatcher in
 * a fixed order. doRequest posts the credentials and returns the raw JSON. prepareUpdate sets the
 * enable flag to 0 on eight tables, parseAndUpdateData re-inserts each received record with enable
 * 1, and then each DAO's clearUnavailable runs. If any step throws, rollback sets every flag back
 * to 1.
 */
package th.co.jalnevia.bullvpn.api

import android.app.Application
import android.content.Context
import android.net.TrafficStats
import com.google.gson.GsonBuilder
import com.squareup.picasso.Picasso
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.io.PrintWriter
import java.lang.ref.WeakReference
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Request
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.db.AppDatabase
import th.co.jalnevia.bullvpn.db.PrivateServer
import th.co.jalnevia.bullvpn.db.Proxy
import th.co.jalnevia.bullvpn.db.Region
import th.co.jalnevia.bullvpn.db.Server
import th.co.jalnevia.bullvpn.db.ServerPort
import th.co.jalnevia.bullvpn.models.ConnectPreferences
import th.co.jalnevia.bullvpn.utils.APIUtil
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.DateUtils
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.ResponseError

/**
 * Every database step is skipped when mDb is null. The context is held weakly and re-read on each
 * use, so the steps throw or return early once it is gone.
 */
class ServerRepository(application: Application) {
    private val mDb: AppDatabase? = AppDatabase.getDatabase(application)
    private val contextRef = WeakReference<Context>(application)
    private val classTag: String = "CountryLoaderViewModel"

    /**
     * Blocking call, so it must run off the main thread, which request() ensures. The `!!` on the
     * stored username and password throws when either is missing, and request() catches that like
     * any other failure.
     */
    private fun doRequest(): String? {
        val ctx = contextRef.get() ?: throw RuntimeException("Context is null")
        val cl = APIUtil.getHttpClient()
        val url = APIUtil.getUrl(ctx, R.string.service_server_url)
        val params = HashMap<String, String>()
        val username = UserPreferences.getUsername(ctx)!!
        val password = UserPreferences.getPassword(ctx)!!
        params["mode"] = "android"
        val body: FormBody = APIUtil.generateFormBody(ctx, params,username, password)
        val t = Request.Builder().url(url).post(body).build()
        val call = cl.newCall(t)
        // Tags the sockets this thread opens so their traffic is counted under tag 1 in network
        // statistics.
        TrafficStats.setThreadStatsTag(1)
        val response = call.execute()
        Logger.d(classTag, "after do request")
        val responseBody = response.body ?: throw RuntimeException("response body is null")
        // The body is read before the status check so that a failure message carries the server's
        // reply, for example "500 : {...}".
        val jsonString = responseBody.string()
        if (!response.isSuccessful) {
            val message = "${response.code} : $jsonString"
            throw RuntimeException(message)
        }
        return jsonString
    }

    suspend fun request(): AsyncTaskResult<Boolean> = withContext(Dispatchers.IO) {
        try {
            Logger.d(classTag, "before request")
            val response = doRequest() ?: throw RuntimeException("response is null")

            Logger.d(classTag, "before prepare data")
            // prepareUpdate swallows its own errors, so a failed reset only logs and the update
            // continues.
            prepareUpdate()
            Logger.d(classTag, "before update data")
            parseAndUpdateData(response)
            Logger.d(classTag, "before clear on data")
            clearUnavailable()
            Logger.d(classTag, "before return result")

            return@withContext AsyncTaskResult(true)
        } catch (e: Exception) {
            rollback()
            Logger.d(classTag, e.message?: "error but got empty message")
            return@withContext AsyncTaskResult(ResponseError("Something went wrong.Please try again."))
        }
    }

    private fun prepareUpdate() {
        try {
            updateEnableFlag(0)
        } catch (e: Exception) {
            Logger.w(classTag, "Failed to update data flag in prepareUpdate")
        }
    }

    private fun clearUnavailable() {
        mDb?.let {
            it.regionDao().clearUnavailable()
            it.countryDao().clearUnavailable()
            it.serverDao().clearUnavailable()
            it.serverPortDao().clearUnavailable()
            it.privateServerDao().clearUnavailable()
            it.mapCountryDao().clearUnavailable()
            it.mapRecommendDao().clearUnavailable()
            it.proxyDao().clearUnavailable()
        }
    }

    /**
     * These eight DAOs must stay in step with the list in clearUnavailable, because a table
     * missing from either list breaks the reset-then-clear sequence.
     */
    private fun updateEnableFlag(isEnable: Int) {
        mDb?.let {
            it.regionDao().toggleEnable(isEnable)
            it.countryDao().toggleEnableAllCountry(isEnable)
            it.serverDao().toggleEnableAllServer(isEnable)
            it.serverPortDao().toggleEnableAllPort(isEnable)
            it.privateServerDao().toggleEnable(isEnable)
            it.mapCountryDao().toggleEnable(isEnable)
            it.mapRecommendDao().toggleEnable(isEnable)
            it.proxyDao().toggleEnable(isEnable)
        }
    }

    private fun parseAndUpdateData(responseBody: String) {
        val ctx = contextRef.get() ?: throw RuntimeException("Context is null")
        // Parsing goes through the custom ServerServiceDeserialize adapter rather than Gson's
        // reflective mapping.
        val gsonBuilder = GsonBuilder()
            .registerTypeAdapter(ServerServicesResponse::class.java, ServerServiceDeserialize())
        val gson = gsonBuilder.create()
        var response: ServerServicesResponse? = null

        try {
            // A null from fromJson, as for an empty body, is turned into an exception so the whole
            // update fails and is rolled back.
            response = gson.fromJson<ServerServicesResponse>(
                responseBody,
                ServerServicesResponse::class.java
            ) ?: throw Exception()

        } catch (e: Exception) {
            Logger.d(classTag, "failed to parse response json")
            val msg = e.message!!
            Logger.d(classTag, msg)
            throw e
        }

        val countryDao = if(mDb != null) mDb.countryDao() else null
        val serverDao = if(mDb != null) mDb.serverDao() else null
        val portDao = if(mDb != null) mDb.serverPortDao() else null
        val servers = response.servers

        val regionDao = if(mDb != null) mDb.regionDao() else null
        val isPremium = response.premium
        // The premium flag is saved before any database write, so it stays saved even if a later
        // step fails and rolls back.
        ConnectPreferences.setPremiumEnable(ctx, isPremium)

        // update region
        val regionMap = HashMap<String, Long?>()
        val regionSize = response.regions?.size ?: 0
        Logger.d(classTag, "regions size $regionSize")

        // Builds a map from each country abbreviation to the row id returned by the region insert.
        // For example, a region inserted as id 3 listing ["TH","JP"] gives TH->3 and JP->3. A
        // later region that lists TH overwrites that entry.
        response.regions?.forEach {
            val region = Region()
            region.name = it.name
            region.order = it.order
            region.enable = 1
            val indexRegion = regionDao?.insert(region)

            if(indexRegion != null) {
                val indexRegion2 = indexRegion.toLong()
                val countries = it.country
                countries.forEach {
                    regionMap[it] = indexRegion2
                }
            }
        }

        // Update country
        response.countries?.forEach {
            it.enable = 1
            // Only a non-empty flag value is passed to Picasso for prefetching.
            if(it.flag != null && it.flag!!.length > 0) fetchIcon(it.flag!!)
            // Check map country if any
            if (regionMap.containsKey(it.abbr)) {
                val regionId = regionMap[it.abbr]!!
                it.regionId = regionId.toInt()
            }
            countryDao?.insert(it)
        }

        // Update openvpn server
        response.servers?.forEach {
            it.enable = 1
            serverDao?.insert(it)
        }

        // Update server port
        response.serverPorts?.forEach {
            // This `return` leaves parseAndUpdateData itself, not just this loop. When the
            // response has no server list, private servers, proxies, config, map and the
            // last-updated date are all skipped.
            if (servers == null) return
            var matchServer: Server? = null
            // The first server with the same IP supplies the country prefix. A port with no
            // matching server is skipped by return@forEach.
            for (server in servers) {
                if (server.ip == it.ip) {
                    matchServer = server
                    break
                }
            }
            if (matchServer == null) return@forEach
            it.configName = "${matchServer.countryAbbr}-${it.ip}-${it.proto}-${it.port}.ovpn"
            it.enable = 1
            it.updated = null
            val updateId = portDao?.insert(it)
            // An id below 1 is taken to mean no new row was created, so the existing row with this
            // ip, proto and port is re-enabled instead.
            if (updateId!! < 1) {
                portDao!!.updateEnable(it.ip!!, it.proto!!, it.port)
            }
        }

        processPrivateServer(ctx, response.private)

        // parse proxy for user
        val proxy = response.proxy
        if (proxy != null) {
            processProxy(proxy)
            // Stored proxy preferences are only touched when the response includes a proxy list.
            clearLastProxyData(proxy)
        }

        // write config to file
        val base64Config = response.config
        if (base64Config != null && !base64Config.isBlank()) {
            writeConfigToFile(base64Config)
        }

        // Process country mapping
        val map = response.map
        // The map section is required. If it is absent, `!!` throws and request() rolls everything
        // back.
        processMapResponse(map!!)

        // save latest update date to shared preferences.
        val latestUpdated = DateUtils.convertDateToStringFormat(Date(), "yyyy-MM-dd")
        Logger.d(classTag, "last updated $latestUpdated")
        ConnectPreferences.setLastUpdated(ctx, latestUpdated)
    }

    private fun processProxy(proxyList: Array<Proxy>) {
        if (mDb == null) return
        val proxyDao = mDb.proxyDao()
        proxyDao?.apply {
            proxyList.forEach {
                it.enable = 1
                proxyDao.insert(it)
            }
        }
    }

    // Remove old proxy user data
    private fun clearLastProxyData(proxyList: Array<Proxy>) {
        // The saved proxy name is compared case-sensitively and cleared only when it is absent
        // from the new list. The last-connect proxy and its port are reset whenever a proxy name
        // is saved at all.
        val ctx = contextRef.get() ?: return
        val lastProxyUsed = ConnectPreferences.getProxy(ctx)
        lastProxyUsed?.apply {
            var proxyFound: Proxy? = proxyList.find { it.name.equals(lastProxyUsed, ignoreCase = false) }
            if(proxyFound == null) {
                ConnectPreferences.setProxy(ctx, null)
            }
            ConnectPreferences.setLastConnectProxy(ctx, null)
            ConnectPreferences.setLastConnectProxyPort(ctx, 0)
        }
    }

    /**
     * A null or empty list clears the stored selection and last-connect values only when the
     * selected country is "private". In that case the database is never touched.
     */
    private fun processPrivateServer(ctx: Context, servers: ArrayList<PrivateServerResponse>?) {
        val privateCount = servers?.size ?: 0
        Logger.d(classTag, "receive private data $privateCount")
        val selected = ConnectPreferences.getSelectedCountry(ctx)

        if (privateCount == 0) {
            Logger.d(classTag, "private data is 0")
            if (selected == "private") {
                Logger.d(classTag, "clear private preference")
                ConnectPreferences.setSelectedCountry(ctx, null)
                ConnectPreferences.setSelectedIP(ctx, null)
                ConnectPreferences.setLastConnectCountry(ctx, null)
                ConnectPreferences.setLastConnectIP(ctx, null)
            }
            return;
        }

        if (mDb == null) return
        val privateDao = mDb.privateServerDao() ?: return
        servers?.forEach {
            val ip = it.ip
            val pServer = PrivateServer()
            pServer.enable = 1
            pServer.name = it.name
            pServer.ip = ip
            pServer.country = it.country
            pServer.start = it.start
            pServer.end = it.end
            pServer.openvpn = it.openvpn
            pServer.httpProxy = it.httpProxy

            for ((proto, ports) in it.openVPNPort) {
                for (port in ports) {
                    val pServerPort = ServerPort()
                    pServerPort.ip = ip
                    pServerPort.proto = proto
                    pServerPort.port = port
                    pServerPort.configName = "pv-$ip-$proto-$port.ovpn"
                    pServerPort.enable = 1
                    Logger.d(classTag, "private server insert server port $proto-$port-$ip")
                    val updateId = mDb.serverPortDao().insert(pServerPort)
                    if (updateId < 1) {
                        mDb.serverPortDao().updateEnable(ip!!, proto, port)
                    }
                }
            }
            privateDao.insert(pServer)
        }
    }

    /**
     * Rows are inserted one by one as received, and the DAO `!!` throws when either DAO is null.
     */
    private fun processMapResponse(map: MapResponse) {
        Logger.d(classTag, "process map response")
        if (mDb == null) return
        val mapCountryDao = mDb.mapCountryDao()!!
        val mapRecommendDao = mDb.mapRecommendDao()!!
        Logger.d(classTag, "map country size ${map.mapCountry.size}")
        map.mapCountry.forEach { mapCountryDao.insert(it) }
        Logger.d(classTag, "map recommend size ${map.mapRecommend.size}")
        map.mapRecommend.forEach { mapRecommendDao.insert(it) }
    }

    /**
     * The string is written as received, with no decoding. It is split on "\n" and written back
     * with println, so each line ends with the platform line separator, including the last.
     * MODE_PRIVATE replaces any earlier file of the same name, which comes from
     * R.string.template_config.
     */
    private fun writeConfigToFile(config: String) {
        val ctx = contextRef.get()
            ?: throw RuntimeException("context is null on write config to file")
        val filename = ctx.resources.getString(R.string.template_config)
        var fos: FileOutputStream? = null
        val data = config.split("\n")
        try {
            fos = ctx.openFileOutput(filename, Context.MODE_PRIVATE)
            fos?.let {
                val writer = PrintWriter(BufferedOutputStream(fos))
                data.forEach {
                    writer.println(it)
                }
                fos!!.flush()
                writer.close()
            }
        } finally {
            fos?.close()
        }
    }

    /**
     * fetch() downloads the image into Picasso's cache with no target. The call returns silently
     * once the context is gone.
     */
    private fun fetchIcon(flag: String) {
        val ctx: Context = contextRef.get() ?: return
        Picasso.with(ctx)
            .load(flag)
            .fetch()
    }

    // Rollback for records that were set to zero during the task.
    private fun rollback() {
        // A failure here is only logged, so request() still returns its ResponseError instead of a
        // new exception.
        try {
            updateEnableFlag(1)
        } catch (e: Exception) {
            Logger.w(classTag, "Failed to update data flag in rollback")
        }
    }
}

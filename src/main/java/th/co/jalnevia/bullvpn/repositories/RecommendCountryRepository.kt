/*
 * Builds a live list of countries and their servers by merging four database streams (countries,
 * servers, private servers, favourites) into one MediatorLiveData. Whenever any stream emits,
 * combineData re-reads the latest value of all four and rebuilds the whole list, yielding an empty
 * list until every stream has a value. Private servers come first, as one group under the
 * abbreviation "private", followed by one entry per country holding the servers whose country
 * abbreviation matches. The paid-server flag stored by getRecommendedCountry is read during each
 * rebuild to mark premium servers as disabled.
 */
package th.co.jalnevia.bullvpn.repositories

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import th.co.jalnevia.bullvpn.db.AppDatabase
import th.co.jalnevia.bullvpn.db.Country
import th.co.jalnevia.bullvpn.db.Favourites
import th.co.jalnevia.bullvpn.db.PrivateServer
import th.co.jalnevia.bullvpn.db.Server
import th.co.jalnevia.bullvpn.models.RecommendCountry
import th.co.jalnevia.bullvpn.models.RecommendServer
import th.co.jalnevia.bullvpn.utils.Logger

class RecommendCountryRepository(application: Application) {

    internal val classTag: String = "RecommendCountryRepository"

    /**
     * When this is null, getRecommendedCountry returns a MediatorLiveData with no sources, so it
     * never emits.
     */
    private val db: AppDatabase? = AppDatabase.getDatabase(application)

    /**
     * Shared by every list this repository has returned: each getRecommendedCountry call
     * overwrites it, and any earlier LiveData uses the newest value the next time it recombines.
     */
    private var mEnablePaidServer = true

    fun getRecommendedCountry(enablePaidServer: Boolean): LiveData<List<RecommendCountry>> {

        mEnablePaidServer = enablePaidServer

        val data = MediatorLiveData<List<RecommendCountry>>()

        // All four sources feed the same combine step, so an emission from any one of them
        // rebuilds the full result.
        db?.let { ad ->
            val countries = ad.countryDao().getAll()
            val servers = ad.serverDao().getAll()
            val privateServers = ad.privateServerDao().getAll()
            val favourites = ad.favouritesDao().getAll()

            data.addSource(
                countries, object : Observer<List<Country>> {
                    override fun onChanged(t: List<Country>) {
                        Logger.d(classTag, "receive country data ${t.size}")
                        // The emitted list t is only logged; combineData reads .value from all
                        // four LiveData objects so it sees the latest state of each.
                        data.value = combineData(countries, servers, privateServers, favourites)
                    }
                })

            data.addSource(
                servers, object : Observer<List<Server>> {
                    override fun onChanged(t: List<Server>) {
                        Logger.d(classTag, "receive server data ${t.size}")
                        data.value = combineData(countries, servers, privateServers, favourites)
                    }
                })

            data.addSource(
                privateServers, object : Observer<List<PrivateServer>> {
                    override fun onChanged(t: List<PrivateServer>) {
                        Logger.d(classTag, "receive private server data ${t.size}")
                        data.value = combineData(countries, servers, privateServers, favourites)
                    }
                })

            data.addSource(
                favourites, object : Observer<List<Favourites>> {
                    override fun onChanged(t: List<Favourites>) {
                        Logger.d(classTag, "receive favourite data ${t.size}")
                        data.value = combineData(countries, servers, privateServers, favourites)
                    }
                })
        }

        return data
    }


    internal fun combineData(
        countries: LiveData<List<Country>>,
        servers: LiveData<List<Server>>,
        privateServers: LiveData<List<PrivateServer>>,
        favourites: LiveData<List<Favourites>>
    ): List<RecommendCountry> {

        val countryList = countries.value
        val serverList = servers.value
        val privateServerList = privateServers.value
        val favouritesList = favourites.value

        val recommendCountryList = ArrayList<RecommendCountry>()
        // If any source has not delivered yet, an empty list is emitted rather than a partial one.
        if (countryList == null ||
            serverList == null ||
            privateServerList == null ||
            favouritesList == null
        ) {
            Logger.d(classTag, "some data is waiting")
            return recommendCountryList
        } else {

            val favouritesListIP = ArrayList<String>()
            val favouritesListAbbr = ArrayList<String>()

            Logger.d(classTag, "favourite size ${favouritesList.size}")

            // loop all favourite, split ip and abbr
            for (f in favouritesList) {
                // A favourite with an IP marks a single server. One without an IP marks a whole
                // country by its abbreviation, which must then be non-null or the !! throws.
                f.ip?.let {
                    Logger.d(classTag, "fav ip $it")
                    favouritesListIP.add(it)
                } ?: run {
                    favouritesListAbbr.add(f.abbr!!)
                }
            }

            // loop all private server
            if (!privateServerList.isNullOrEmpty()) {
                // check this private server is favourite
                val isFav = favouritesListAbbr.contains("private")
                // private server will be add to list
                val privateServerCountry =
                    RecommendCountry("Private", "private", isFav)

                // Every private server goes into the same "Private" group as its own one-element
                // list, with sort fixed at 0 and "private" as its country abbreviation.
                for (ps in privateServerList) {
                    val ip = ps.ip!!
                    // check this server is favourite
                    val isFavourite = favouritesListIP.contains(ip)
                    Logger.d(classTag, "private ip $ip start ${ps.start} end ${ps.end}")
                    privateServerCountry.addServer(
                        arrayListOf(
                            RecommendServer(ps.name!!, ip, 0, isFavourite, "private")
                        )
                    )
                }

                // add private country server to list
                recommendCountryList.add(privateServerCountry)
            }

            // init server map (with cc as key)
            val serverMap = HashMap<String, ArrayList<RecommendServer>>()

            // loop all server
            for (s in serverList) {
                val cc = s.countryAbbr!!
                val ip = s.ip!!
                // if is not favourite will return false
                val isFav = favouritesListIP.contains(ip)

                // Fetches the list for this country abbreviation or creates a new one, adds the
                // server, then stores it back. The store-back is what registers newly created
                // lists, so two servers with abbreviation "TH" end up in one shared list under
                // "TH".
                serverMap[cc]?.let {
                    it
                } ?: run {
                    ArrayList()
                }.apply {
                    val server = RecommendServer(
                        name = s.name!!,
                        ip = ip,
                        sort = s.sort,
                        isFavourite = isFav,
                        countryAbbr = cc
                    )

                    // For example, a server with userType "pay" and mEnablePaidServer false is
                    // premium and disabled. The same server with the flag true is premium but
                    // enabled, and any other userType is neither premium nor disabled.
                    server.isPremium = s.userType == "pay"
                    server.isDisabled = server.isPremium && !mEnablePaidServer

                    add(
                        server
                    )
                }.also {
                    serverMap[cc] = it
                }
            }

            // loop country and add server
            for (c in countryList) {
                // A country with no matching servers is still listed, just without servers.
                // Servers whose abbreviation matches no country never reach the result.
                val cc = c.abbr!!
                val name = c.name!!

                // if is not favourite will return false
                val isFav = favouritesListAbbr.contains(cc)

                val recommendCountry =
                    RecommendCountry(name, cc, isFav)

                // Country entries follow the order of countryList, after the private group if one
                // was added.
                serverMap[cc]?.let { recommendCountry.addServer(it) }

                recommendCountryList.add(recommendCountry)
            }

            Logger.d(classTag, "combine data success")
            return recommendCountryList
        }
    }
}

/*
 * Resolves a display name for a server from a country value and an optional IP. `getServerName`
 * picks the private-server table or the public server and country tables, then posts the name to a
 * new SingleLiveData. The lookup itself runs on the IO dispatcher.
 */
package th.co.jalnevia.bullvpn.viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import th.co.jalnevia.bullvpn.db.AppDatabase
import th.co.jalnevia.bullvpn.utils.SingleLiveData

class SettingsInfoViewModel(application: Application) : AndroidViewModel(application) {

    fun getServerName(context: Context, country: String, ip: String?): SingleLiveData<String?> {
        // Throws at once if `getDatabase` returns null, before any coroutine is launched.
        val db = AppDatabase.getDatabase(context)!!
        val result = SingleLiveData<String?>()
        // Only the exact lowercase string "private" selects the private-server lookup.
        val private = country == "private"

        viewModelScope.launch {
            result.value = if (!private)
                resolveServerName(db, country, ip)
            else
                resolvePrivateServerName(db, country, ip)
        }
        return result
    }

    /**
     * Yields "Private" unless the IP matches a private server row; on a match it yields that row's
     * name, which may be null.
     */
    internal suspend fun resolvePrivateServerName(db: AppDatabase, country: String, ip: String?): String? {
        return withContext(Dispatchers.IO) {
            var name: String? = "Private"
            if (ip != null) {

                val match = db.privateServerDao().getByIPSync(ip)
                if (match != null) {
                    name = match.name
                }
            }
            name
        }
    }

    /**
     * With an IP, an unmatched or unnamed server gives "-". Without an IP, the country is looked
     * up by abbreviation, so an unknown abbreviation gives null.
     */
    internal suspend fun resolveServerName(db: AppDatabase, country: String, ip: String?): String? {
        return withContext(Dispatchers.IO) {

            var name: String? = "-"

            if (ip != null) {

                val match = db.serverDao().getByIpSync(ip)

                if (match != null) {
                    name = match.name ?: "-"
                }
            } else {

                val match =  db.countryDao().getByAbbrSync(country)

                name = match?.name
            }

            name
        }
    }
}

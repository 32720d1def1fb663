/*
 * Exposes the database's countries, servers, regions and favourites as LiveData, plus recommended
 * countries filtered by whether paid servers are usable, and deletes favourites in the background.
 */
package th.co.jalnevia.bullvpn.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import org.jetbrains.anko.doAsync

import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.db.AppDatabase
import th.co.jalnevia.bullvpn.db.Country
import th.co.jalnevia.bullvpn.db.Favourites
import th.co.jalnevia.bullvpn.db.Region
import th.co.jalnevia.bullvpn.db.Server
import th.co.jalnevia.bullvpn.models.ConnectPreferences
import th.co.jalnevia.bullvpn.models.RecommendCountry
import th.co.jalnevia.bullvpn.repositories.RecommendCountryRepository

class CountryViewModel (application: Application) : AndroidViewModel(application)  {

    val searchText = MutableLiveData<String>()

    private val appDatabase = AppDatabase.getDatabase(getApplication())
    private val countryRepo = RecommendCountryRepository(application)

    /**
     * Each read calls getAll again and yields a new LiveData; it is null when getDatabase returned
     * null.
     */
    internal val country: LiveData<List<Country>>?
        get() {
            return appDatabase?.countryDao()?.getAll()
    }

    internal val server: LiveData<List<Server>>?
        get() = appDatabase?.serverDao()?.getAll()

    internal val region: LiveData<List<Region>>?
        get() = appDatabase?.regionDao()?.getAll()

    internal val favourites : LiveData<List<Favourites>>?
        get() = appDatabase?.favouritesDao()?.getAll()

    fun isPremiumEnable(): Boolean {
        return ConnectPreferences.isPremiumEnable(getApplication())
    }

    fun isUserPaid() : Boolean {
        return UserPreferences.isPay(getApplication())
    }

    /**
     * Same rule as ConfigViewModel: paid servers are usable when the premium setting is off or the
     * user has paid.
     */
    private fun isEnablePaidServer(): Boolean {
        return !isPremiumEnable() || isUserPaid()
    }

    /**
     * Computed once at construction, so a later change in payment or premium setting is not
     * reflected by this view model.
     */
    internal val recommendCountry : LiveData<List<RecommendCountry>> = countryRepo.getRecommendedCountry(isEnablePaidServer())

    fun removeFavourite(favourite: Favourites) {
        // Runs the delete on an Anko background thread rather than the calling thread.
        doAsync {
            appDatabase?.favouritesDao()?.delete(favourite)
        }
    }
}

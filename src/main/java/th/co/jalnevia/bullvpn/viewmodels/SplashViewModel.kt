/*
 * Fetches the domain list for the splash screen and, on first run, saves a default API domain from
 * it. It also holds two flags that start false, which the screen can set as its user and country
 * updates finish. preCreateDatabase launches on viewModelScope, reads the list on the IO
 * dispatcher, then writes preferences back on the launching coroutine.
 */
package th.co.jalnevia.bullvpn.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.api.CustomDomainType
import th.co.jalnevia.bullvpn.db.Domain
import th.co.jalnevia.bullvpn.repositories.DomainRepository
import th.co.jalnevia.bullvpn.utils.Logger

class SplashViewModel(application: Application) : AndroidViewModel(application) {
    val updateUserDone: MutableLiveData<Boolean> = MutableLiveData()
    val updateCountryDone: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Both flags must start as false here because the getters below unwrap with !! and would throw
     * on a null value.
     */
    init {
        updateUserDone.value = false
        updateCountryDone.value = false
    }

    var currentUserDone: Boolean
        get() = updateUserDone.value!!
        set(status) {
            updateUserDone.value = status
        }

    var currentCountryDone: Boolean
        get() = updateCountryDone.value!!
        set(status) {
            updateCountryDone.value = status
        }

    fun preCreateDatabase() {
        viewModelScope.launch {
            triggerCreateDB()
            val domains = doCreateDatabase()
            Logger.d("splashViewModel", "domain list size ${domains.size}")
            val context = getApplication<Application>()
            // Preferences change only when no custom API type is saved yet and at least one domain
            // came back; an empty list or an already stored type leaves them as they are.
            if (UserPreferences.getCustomAPIType(context) == null && domains.isNotEmpty()) {
                Logger.d("splashViewModel", "set custom domain type")
                val domain = domains.first()
                UserPreferences.setCustomAPIType(context, CustomDomainType.ALTERNATE.name)
                UserPreferences.setCustomAPIDomain(context, domain.url)
                UserPreferences.setCustomAPIName(context, domain.name)
            }
        }

    }

    private suspend fun triggerCreateDB() {
        doCreateDatabase()
    }

    private suspend fun doCreateDatabase(): List<Domain> {
        // Each call builds a new DomainRepository and reads the list off the main thread, then
        // hands it back on the caller's dispatcher.
        return withContext(Dispatchers.IO) {
            val domainRepository = DomainRepository()
            val context: Application = getApplication()
            return@withContext domainRepository.getDomainList(context)
        }
    }
}

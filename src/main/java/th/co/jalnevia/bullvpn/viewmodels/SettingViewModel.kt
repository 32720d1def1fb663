/*
 * Backs the settings screen with a data refresh and with lists read from the local database. Each
 * public method creates a fresh SingleLiveData, starts a coroutine in viewModelScope and assigns
 * the result when its work finishes. The list methods hand their blocking DAO reads to suspend
 * helpers that run on the IO dispatcher. `isRequesting` is true while a `fetchData` refresh is in
 * flight.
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
import th.co.jalnevia.bullvpn.db.Domain
import th.co.jalnevia.bullvpn.repositories.SettingsRepository
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.SingleLiveData
import java.util.Locale

class SettingViewModel(application: Application) : AndroidViewModel(application) {

    var isRequesting: Boolean = false
    var isInit: Boolean = false

    fun fetchData(): SingleLiveData<AsyncTaskResult<Boolean>> {
        val result = SingleLiveData<AsyncTaskResult<Boolean>>()
        // Set before the coroutine starts, so the flag is already true when the LiveData is handed
        // back to the caller.
        isRequesting = true
        viewModelScope.launch {
            val data = SettingsRepository(getApplication()).updateData()
            // viewModelScope runs on the main dispatcher, so setting `value` directly here is
            // allowed.
            result.value = data
            isRequesting = false
        }
        return result
    }

    fun getProxyList(context: Context): SingleLiveData<ArrayList<String>> {
        val result = SingleLiveData<ArrayList<String>>()
        viewModelScope.launch {
            result.value = doGetProxyList(context)
        }
        return result
    }

    /**
     * If the database is unavailable the list comes back empty. Otherwise index 0 is always the
     * "NONE" entry and index i maps to proxy row i-1.
     */
    internal suspend fun doGetProxyList(context: Context): ArrayList<String> {
        return withContext(Dispatchers.IO) {
            val proxyNameList = ArrayList<String>()
            AppDatabase.getDatabase(context)?.let {
                val itemList = it.proxyDao().getGetAllSync()
                proxyNameList.add("none".uppercase(Locale.getDefault()))
                for (item in itemList) {
                    proxyNameList.add(item.name!!)
                }
            }
            proxyNameList
        }
    }

    fun getDomainNameList(context: Context): SingleLiveData<List<Domain>> {
        val result = SingleLiveData<List<Domain>>()
        viewModelScope.launch {
            result.value = doGetDomainNameList(context)
        }
        return result
    }

    /**
     * Returns an empty list when `getDatabase` yields null rather than failing.
     */
    internal suspend fun doGetDomainNameList(context: Context): List<Domain> {
        return withContext(Dispatchers.IO) {
            val itemList = ArrayList<Domain>()
            AppDatabase.getDatabase(context)?.let {
                itemList.addAll(it.domainDao().getAllSync())
            }
            itemList
        }
    }

}

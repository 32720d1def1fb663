/*
 * Runs the server repository's request inside viewModelScope and posts its AsyncTaskResult to a
 * SingleLiveData, which is returned before the request finishes.
 */
package th.co.jalnevia.bullvpn.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import th.co.jalnevia.bullvpn.api.ServerRepository
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.SingleLiveData

class CountryLoaderViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each call creates its own repository and live data, so separate calls never share a result.
     */
    fun fetchData() : SingleLiveData<AsyncTaskResult<Boolean>> {
        val data = SingleLiveData<AsyncTaskResult<Boolean>>()
        viewModelScope.launch {
            val repo = ServerRepository(getApplication())
            data.setValue(repo.request())
        }
        return data
    }
}

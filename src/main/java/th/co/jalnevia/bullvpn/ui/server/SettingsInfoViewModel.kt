/*
 * Provides a view model call that makes a new SingleLiveData for each request. Inside
 * viewModelScope it returns that object straight away for the caller to observe.
 */
package th.co.jalnevia.bullvpn.ui.server

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import th.co.jalnevia.bullvpn.utils.SingleLiveData

class SettingsInfoViewModel(application: Application) : AndroidViewModel(application) {

    fun getServerName(context: Context, country: String, ip: String?): SingleLiveData<String>{
        val serverNameResult = SingleLiveData<String>()
        viewModelScope.launch {
        }

        return serverNameResult
    }


}

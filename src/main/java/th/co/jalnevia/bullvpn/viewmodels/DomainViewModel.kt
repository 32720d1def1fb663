/*
 * Keeps the user's custom API settings (address, name and type) in this ViewModel and mirrors them
 * into UserPreferences. Each property setter writes the new value to preferences and then keeps it
 * in memory. Because init assigns through those setters, the values loaded at startup are also
 * written back to preferences. updateData runs the domain request in viewModelScope and hands the
 * result back through a fresh SingleLiveData.
 */
package th.co.jalnevia.bullvpn.viewmodels

import android.app.Application
import android.webkit.URLUtil

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.api.CustomDomainType
import th.co.jalnevia.bullvpn.api.DomainRequest
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.SingleLiveData

class DomainViewModel(application: Application) : AndroidViewModel(application) {
    private val classTag = "DomainViewModel"
    private val domainRequest = DomainRequest(application)

    internal var customDomainUrl: String? = null
        set(value) {
            var url = value
            if (url != null && !url.isBlank()) {
                if (!url.startsWith("http://", true) && !url.startsWith("https://", true)) {
                    // if no http or https at the beginning of url, we will make it https
                    url = "https://$url"
                }

                if (!URLUtil.isValidUrl(url)) {
                    throw RuntimeException("url is invalid")
                }
            }

            field = url

            // This saves field, which holds the normalized address and not the raw input.
            UserPreferences.setCustomAPIDomain(getApplication(), field)
        }

    internal var customDomainName: String? = null
        set(value) {
            UserPreferences.setCustomAPIName(getApplication(), value)

            Logger.d(classTag, "set custom domain url $value")

            field = value
        }

    /**
     * The type is saved by its enum name, so init can rebuild it with valueOf. A null type saves
     * null.
     */
    internal var customDomainType: CustomDomainType? = null
        set(value) {
            val type = value?.name
            UserPreferences.setCustomAPIType(getApplication(), type)

            Logger.d(classTag, "set custom domain type $type")

            field = value
        }

    init {
        Logger.d(classTag, "init view model")

        // No stored type falls back to NONE. A stored string that matches no constant makes
        // valueOf throw and fails construction.
        var customAPITypeString = UserPreferences.getCustomAPIType(application.baseContext)
        customDomainType = if (customAPITypeString != null) {
            Logger.d(classTag, "type is $customAPITypeString")

            CustomDomainType.valueOf(customAPITypeString)
        } else {
            CustomDomainType.NONE
        }

        // A stored address passes through the setter again, so it is checked and normalized on
        // every load.
        customDomainUrl = UserPreferences.getCustomAPIDomain(application.baseContext)
        Logger.d(classTag, "domain in pref $customDomainUrl")

        customDomainName =
            UserPreferences.getCustomAPIName(application.baseContext)
    }

    /**
     * Each call returns a new SingleLiveData, which gets its value once the request finishes. If
     * the ViewModel is cleared first, the coroutine is cancelled and no value is ever set.
     */
    fun updateData(): SingleLiveData<AsyncTaskResult<Boolean>> {
        val live = SingleLiveData<AsyncTaskResult<Boolean>>()


        viewModelScope.launch {
            val result = domainRequest.request()

            live.value = result
        }

        return live
    }
}

/*
 * Starts a login with a username and password and returns a SingleLiveData that receives the
 * LoginRepository result. Each call builds its own repository and LiveData, and the work runs in
 * viewModelScope.
 */
package th.co.jalnevia.bullvpn.viewmodels

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import java.lang.ref.WeakReference

import kotlinx.coroutines.launch

import th.co.jalnevia.bullvpn.api.UserServiceResponse
import th.co.jalnevia.bullvpn.repositories.LoginRepository
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.SingleLiveData

class LoginViewModel(application: Application) : AndroidViewModel(application) {
    private val classTag = "LoginViewModel"
    /**
     * The reference holds the Application passed to the constructor.
     */
    private var mContextRef: WeakReference<Context> = WeakReference(application)

    fun login(
        username: String,
        password: String
    ): SingleLiveData<AsyncTaskResult<UserServiceResponse>> {
        // Throws before any work starts if the reference has already been cleared.
        val context = mContextRef.get() ?: throw RuntimeException("null context")

        val mLive = SingleLiveData<AsyncTaskResult<UserServiceResponse>>()

        val loginRepo = LoginRepository(context)

        Logger.d(classTag, "start login")

        // The result is set from the coroutine, so callers must observe the returned LiveData
        // rather than read it right away.
        viewModelScope.launch {
            val result = loginRepo.fetchAndUpdateData(username, password)
            mLive.setValue(result)
        }

        return mLive
    }
}

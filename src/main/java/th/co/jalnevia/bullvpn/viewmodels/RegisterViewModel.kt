/*
 * Handles sign-up and the login that follows it, each returning a SingleLiveData with the outcome.
 * Every register call first asks ThrottleCall whether it may proceed. If it may, the request is
 * recorded as approved and RegisterRequest runs in viewModelScope. If not, the call is recorded as
 * rejected and an error is set at once. login works the same way as in LoginViewModel but reads
 * the Application directly.
 */
package th.co.jalnevia.bullvpn.viewmodels

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import java.lang.ref.WeakReference
import java.util.Date

import kotlinx.coroutines.launch

import th.co.jalnevia.bullvpn.api.RegisterRequest
import th.co.jalnevia.bullvpn.api.UserServiceResponse
import th.co.jalnevia.bullvpn.repositories.LoginRepository
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.ResponseError
import th.co.jalnevia.bullvpn.utils.SingleLiveData
import th.co.jalnevia.bullvpn.utils.ThrottleCall

class RegisterViewModel(application: Application) : AndroidViewModel(application) {
    private val classTag = "RegisterViewModel"
    private val throttleCall = ThrottleCall()

    companion object {
        // Error code in the rejection result, so callers can tell a throttled attempt from a
        // failed request.
        const val CODE_BAN_REQUEST_REG = 10

        // This lives in the companion, so all instances share it and each new instance overwrites
        // it.
        private var mContextRef: WeakReference<Context>? = null
    }

    init {
        // The limits are set before any register call can reach check.
        throttleCall.setMaxReqCount(5)
        throttleCall.setMaxReqCountPerMinutes(1)
        throttleCall.setBanMinute(5)

        mContextRef = WeakReference(application)
    }

    fun register(
        username: String,
        email: String,
        password: String
    ): SingleLiveData<AsyncTaskResult<RegisterRequest.RegisterResponse>> {
        Logger.d(classTag, "register called")

        val live = SingleLiveData<AsyncTaskResult<RegisterRequest.RegisterResponse>>()

        if (throttleCall.check()) {
            Logger.d(classTag, "allowed to request")

            viewModelScope.launch {
                // The approval is recorded inside the coroutine, just before the network request.
                throttleCall.approveRequest(Date())

                val result =
                    RegisterRequest(getApplication()).request(username, email, password)
                live.setValue(result)
            }
        } else {
            Logger.d(classTag, "not allowed to request")

            throttleCall.rejectRequest()

            // The error is set before the LiveData is returned and without a coroutine, so no
            // network request is made.
            live.setValue(AsyncTaskResult(ResponseError("suspend request", CODE_BAN_REQUEST_REG)))
        }

        return live
    }

    fun login(
        username: String,
        password: String
    ): SingleLiveData<AsyncTaskResult<UserServiceResponse>> {

        val mLive = SingleLiveData<AsyncTaskResult<UserServiceResponse>>()

        // A new repository is built on every call, using the Application context.
        val loginRepo = LoginRepository(getApplication())

        viewModelScope.launch {
            val result = loginRepo.fetchAndUpdateData(username, password)

            mLive.setValue(result)
        }

        return mLive
    }
}

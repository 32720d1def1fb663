/*
 * Holds the signed-in user as LiveData, rebuilt from saved preferences, along with an expiry flag,
 * and refreshes the user from the server on request. The constructor loads the user at once.
 * fetchData calls UserRepository and, on success, rereads preferences through
 * updateUserFromPreference so observers of getUser see the new values. Every LiveData write here
 * sets value directly, so these methods are meant for the main thread.
 */
package th.co.jalnevia.bullvpn.viewmodels

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import java.lang.ref.WeakReference

import kotlinx.coroutines.launch

import org.jetbrains.anko.doAsync

import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.api.User
import th.co.jalnevia.bullvpn.repositories.UserRepository
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.SingleLiveData

class UserViewModel(application: Application): AndroidViewModel(application) {
    private val classTag = "UserViewModel"
    private val contextRef = WeakReference(application)
    private val mIsExpired = MutableLiveData<Boolean>()
    private val mUser = MutableLiveData<User>()

    /**
     * This block runs after contextRef and mUser are initialised; moving it above them would leave
     * mUser null when the load runs.
     */
    init {
        updateUserFromPreference(application)
    }

    private val context: Context
        get() {
            // The application is held weakly, so any access after it is cleared throws instead of
            // returning null.
            return contextRef.get() ?: throw RuntimeException("context is null")
        }

    fun updateUserFromPreference(context: Context) {
        val currentUser = mUser.value

        Logger.d(classTag, "update user from preference started")

        // check username for user is has been saved
        val username = UserPreferences.getUsername(context) ?: run {
            mUser.value = null
            Logger.d(classTag, "user is null can not set user")
            return
        }
        val timestamp = UserPreferences.getUserTimestamp(context)
        Logger.d(classTag, "timestamp $timestamp")

        val email = UserPreferences.getEmail(context)

        // check timestamp is updated
        if (currentUser != null && currentUser.timestamp == timestamp) {
            Logger.d(classTag, "user timestamp not changed $timestamp")
            return
        }

        val nUser = User(
            username,
            email,
            timestamp
        )

        nUser.setExpiredDate(UserPreferences.getExpiredDateString(context))
        nUser.isActive = UserPreferences.isActive(context)
        nUser.isConfirm = UserPreferences.isConfirm(context)
        nUser.isPay = UserPreferences.isPay(context)
        nUser.calculateRemaining()


        // set isExpired
        UserPreferences.setIsExpired(context, nUser.isExpired)

        mUser.value = nUser
    }

    fun getUser(): MutableLiveData<User> {
        return mUser
    }

    fun getCurrentUser(): User? {
        return mUser.value
    }

    fun setCurrentUser(user: User?) {
        mUser.value = user
    }

    fun isExpired(): LiveData<Boolean> {
        return mIsExpired
    }

    fun setIsExpired(isExpired: Boolean) {
        this.mIsExpired.value = isExpired
        // The LiveData changes at once, while the preference write runs on a background thread.
        doAsync {
            UserPreferences.setIsExpired(context, isExpired)
        }
    }

    fun fetchData(username: String? = null, password: String? = null): SingleLiveData<AsyncTaskResult<Boolean>> {
        val singleLiveData = SingleLiveData<AsyncTaskResult<Boolean>>()

        val context = context
        val userRepository = UserRepository(context)
        // Null or blank arguments fall back to the stored credentials, and the !! throws if none
        // were saved.
        val username = if (username.isNullOrBlank()) {
            // username
            UserPreferences.getUsername(context)!!
        } else username

        val password = if (password.isNullOrBlank()) {
            // password
            UserPreferences.getPassword(context)!!
        } else password

        viewModelScope.launch {
            val result = userRepository.fetchAndUpdateData(username, password)
            // A missing result counts as a failure, the same as an error.
            if (result.isError || result.result == null) {
                singleLiveData.value = AsyncTaskResult(false)
            } else {
                updateUserFromPreference(context)
                singleLiveData.value = AsyncTaskResult(true)
            }
        }

        // Returned before the request finishes; the outcome is posted to this object later.
        return singleLiveData
    }
}

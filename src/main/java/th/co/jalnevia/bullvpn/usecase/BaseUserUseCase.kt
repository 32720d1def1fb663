/*
 * Keeps the current User in a LiveData backed by Storage and decides when the user needs
 * refreshing. Subclasses supply the fetch, and requestUserInfo saves its result. Observers see a
 * fetched user only after updateLocalUser copies Storage into the LiveData. countdownRemainingTime
 * repeats a recalculate, save and reload cycle, and the Add Devices checks combine the LiveData
 * with persisted ShowLater flags.
 */
package th.co.jalnevia.bullvpn.usecase

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.api.User
import th.co.jalnevia.bullvpn.models.IKEv2UserData
import th.co.jalnevia.bullvpn.models.UpdateStatus
import th.co.jalnevia.bullvpn.repositories.ApiRepository
import th.co.jalnevia.bullvpn.repositories.Storage
import th.co.jalnevia.bullvpn.utils.DateUtils
import java.util.Date

abstract class BaseUserUseCase(apiRepository: ApiRepository) : BaseUseCase(apiRepository) {

    abstract suspend fun callGetUserInfo(): User?

    internal val user: MutableLiveData<User?> = MutableLiveData()

    /**
     * This runs after the user property is initialized, because that property is declared above
     * it. Setting a LiveData value must happen on the main thread, so instances must be
     * constructed there.
     */
    init {
        updateLocalUser()
    }

    fun getUser(): MutableLiveData<User?> {
        return user
    }

    fun updateLocalUser() {
        user.value = Storage.load(User::class.java)
    }

    /**
     * A null or expired user gives USER_EXPIRED. Otherwise a missing timestamp (the !! throws) or
     * any exception from parsing or dateDiff gives REACH_24H, so doubt forces a refresh. A
     * dateDiff result of 1 gives REACH_24H, and 0 or below gives UP_TO_DATE.
     */
    fun isShouldUpdateData(): UpdateStatus {
        val userLastUpdated = Storage.getString(Storage.Keys.UserUpdated)
        val user: User? = Storage.load(User::class.java)
        val isExpired: Boolean? = user?.checkIsExpired()
        val currentDate: Date = Date()
        if (isExpired != null && !isExpired) {
            try {
                val deltaDate =
                    DateUtils.convertStringToDate(userLastUpdated!!, "yyyy-MM-dd HH:mm:ss")
                val result: Int = DateUtils.dateDiff(currentDate, deltaDate)
                return if (result > 0) {
                    UpdateStatus.REACH_24H
                } else {
                    UpdateStatus.UP_TO_DATE
                }
            } catch (e: Exception) {
                return UpdateStatus.REACH_24H
            }
        } else {
            return UpdateStatus.USER_EXPIRED
        }
    }

    suspend fun requestUserInfo(): User? {
        val user: User? = callGetUserInfo()
        // Only a non-null result overwrites the stored user, and the LiveData is left unchanged
        // here.
        user?.let { Storage.save(it) }
        return user
    }

    fun updateUserLastUpdatedTime() {
        Storage.setString(Storage.Keys.UserUpdated, DateUtils.currentDateTime())
    }

    suspend fun countdownRemainingTime() {
        val ms = 1000 * 60 // a minute
        // The loop never returns on its own and ends only when the coroutine is cancelled, for
        // example at delay. ms is 60,000, so there is one cycle per minute.
        while (true) {
            user.value?.let {
                it.calculateRemaining()
                Storage.save(it)
            }
            // Reloading sets the LiveData value, which must happen on the main thread.
            withContext(Dispatchers.Main) {
                updateLocalUser()
            }
            delay(ms.toLong())
        }
    }

    /**
     * Returns a string resource id for the problem, or 0 when there is none. A banned account
     * reports the ban even if it has also expired.
     */
    fun checkUserStatus(user: User): Int =
        when {
            !user.isActive -> R.string.account_banned
            user.checkIsExpired() -> R.string.error_expired_for_premium_server
            else -> 0
        }

    fun getDeviceUser(): IKEv2UserData? = Storage.load(IKEv2UserData::class.java)

    /**
     * Check if the user should be shown the Add Devices dialog:
     * - Not shown before
     * - User is premium
     * - User has reached the device limit
     */
    fun shouldShowAddDevicesDialog(): Boolean {
        val isShown = Storage.getBoolean(Storage.Keys.AddDevicesDialogShowLater)
        val user: User? = getUser().value
        // Example: connection 3 with maxConnections 3, flag unset and isPay true gives true, while
        // connection 2 gives false.
        return user != null &&
                user.connection >= user.maxConnections &&
                !isShown &&
                user.isPay
    }

    /**
     * Set the flag to indicate that the Add Devices dialog has been shown
     */
    fun setAddDevicesDialogShowLater() {
        Storage.setBoolean(Storage.Keys.AddDevicesDialogShowLater, true)
    }

    /**
     * Check if the user should be shown the Add Devices bottom sheet:
     * - Not shown before
     * - User is premium
     * - User has reached the device limit
     */
    fun shouldShowAddDevicesBottomSheet(): Boolean {
        val isShown = Storage.getBoolean(Storage.Keys.AddDevicesBottomSheetShowLater)
        val user: User? = getUser().value
        return user != null &&
                user.connection >= user.maxConnections &&
                !isShown &&
                user.isPay
    }

    /**
     * Set the flag to indicate that the Add Devices bottom sheet has been shown
     */
    fun setAddDevicesBottomSheetShowLater() {
        Storage.setBoolean(Storage.Keys.AddDevicesBottomSheetShowLater, true)
    }

}

/*
 * Backs the account screen: it exposes the current user as LiveData from the user use case and
 * derives the badge icon, badge colour, expiry flag and profile bitmap from it through switchMap.
 * On first creation, guarded by a SavedStateHandle flag, it refreshes the user and checks whether
 * the account tutorial should show. Refreshes go through the inherited executeTask, which gets a
 * start hook that may post the upgrade-device sheet. The remaining-time countdown runs in one job
 * that startObserveUser opens and stopObserveUser or onClearedData cancels. Web actions post a URL
 * to showWebView for the view to open.
 */
package th.co.jalnevia.bullvpn.ui.account

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.api.User
import th.co.jalnevia.bullvpn.di.StandardError
import th.co.jalnevia.bullvpn.error.AppErrorHandler
import th.co.jalnevia.bullvpn.facade.LogoutFacade
import th.co.jalnevia.bullvpn.models.AppMessage
import th.co.jalnevia.bullvpn.models.TutorialKey
import th.co.jalnevia.bullvpn.usecase.TutorialUseCase
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.usecase.UserProfileUseCase
import th.co.jalnevia.bullvpn.usecase.UserUseCase
import th.co.jalnevia.bullvpn.usecase.WebUseCase
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.viewmodels.BaseViewModel

@HiltViewModel
class AccountViewModel @Inject constructor(
    private val analyticsEventHandler: AnalyticsEventHandler,
    val state: SavedStateHandle,
    @StandardError errorHandler: AppErrorHandler,
    logoutFacade: LogoutFacade,
) : BaseViewModel(errorHandler, logoutFacade) {
    private val userUseCase: UserUseCase = UseCaseProvider.userUseCase
    internal val deviceUseCase: UserProfileUseCase = UseCaseProvider.userProfileUseCase
    private val tutorialUseCase: TutorialUseCase = UseCaseProvider.tutorialUseCase

    val tag: String = AccountViewModel::class.java.name
    val askForRenewEvent = MutableLiveData<Boolean>()
    val showWebView = MutableLiveData<String?>()
    @Suppress("UNCHECKED_CAST")
    val user: MutableLiveData<User> = userUseCase.getUser() as MutableLiveData<User>

    private var observeJob: Job? = null

    /**
     * Inactive users always get the ban icon, whatever isPay says. Only active users split on
     * isPay: active and paid gives the premium icon, active and unpaid gives the trial icon.
     */
    val userBadge: LiveData<Int> = user.switchMap {
        MutableLiveData(
            if (it.isActive) {
                if (it.isPay) R.drawable.ic_premium
                else R.drawable.ic_trial
            } else R.drawable.ic_ban,
        )
    }

    /**
     * Uses the same branch order as userBadge so the colour always matches the icon, for example
     * inactive gives danger.
     */
    val badgeColor: LiveData<Int> = user.switchMap {
        MutableLiveData(
            if (it.isActive) {
                if (it.isPay) R.color.premium
                else R.color.color_trial
            } else R.color.danger,
        )
    }

    val isUserExpire: LiveData<Boolean> = user.switchMap {
        MutableLiveData(it.isExpired)
    }

    val profileImg: LiveData<Bitmap?> = user.switchMap {
        // Each user emission starts a new IO block. It emits null without loading anything when
        // the user has no profilePhotoKey.
        liveData(Dispatchers.IO) {
            emit(
                it.profilePhotoKey?.let { key -> deviceUseCase.loadBitmap(key) },
            )
        }
    }

    val showTutorial: MutableLiveData<Boolean> = MutableLiveData()

    private val _showUpgradeDeviceSheet = MutableLiveData<Int?>()

    init {
        // The flag lives in SavedStateHandle, so the initial refresh and tutorial check run only
        // while no saved flag exists, not again when the view model is rebuilt from restored
        // state.
        if (!state.contains(KEY_IS_INITIALIZED)) {
            state[KEY_IS_INITIALIZED] = true
            refresh("trigger_update_by_app", bundleOf("event_update" to "account_page"))
            viewModelScope.launch(Dispatchers.IO) {
                val showed = tutorialUseCase.shouldShowTutorial(
                    TutorialKey.ACCOUNT_USER_GUIDE,
                )
                if (showed) {
                    // The screen name is set on the main thread, while showTutorial uses postValue
                    // because this coroutine runs on IO.
                    withContext(Dispatchers.Main) {
                        analyticsEventHandler.setScreenName("tutorial_account")
                    }
                }
                showTutorial.postValue(showed)
            }
        }
    }

    fun askForRenew() {
        askForRenewEvent.value = true
    }

    fun refresh(eventName: String, params: Bundle) {
        // If requestUserInfo throws, the toast, local update and analytics event that follow it in
        // the block do not run.
        executeTask(
            defaultErrorResId = R.string.update_failed,
            onStart = {
                checkShouldShowUpgradeDeviceSheet()
            },
            block = {
                userUseCase.requestUserInfo()
                showMessage(AppMessage.Toast(R.string.update_success))
                userUseCase.updateLocalUser()
                analyticsEventHandler.sendEventWithParams(
                    eventName,
                    params,
                )
            },
        )
    }

    val showUpgradeDeviceSheet get() = _showUpgradeDeviceSheet
    private fun checkShouldShowUpgradeDeviceSheet() {
        if (userUseCase.shouldShowAddDevicesBottomSheet()) {
            // Posts null when no user is cached yet; postValue is used because the thread that
            // runs onStart is not fixed here.
            _showUpgradeDeviceSheet.postValue(user.value?.maxConnections)
        }
    }

    fun clearUpgradeDeviceSheet() {
        // LiveData replays its last value to new observers, so resetting to null consumes the
        // pending sheet request.
        _showUpgradeDeviceSheet.value = null
    }

    fun setAddDevicesShowLater() {
        userUseCase.setAddDevicesBottomSheetShowLater()
    }

    fun getWebUrl(path: String): String {
        return WebUseCase.getWebUrl(path)
    }

    fun askForRefresh() {
        analyticsEventHandler.sendEvent("select_refresh")
        refresh("trigger_update_by_user", bundleOf("event_update" to "account"))
    }

    fun startObserveUser() {
        observeJob = viewModelScope.launch(Dispatchers.IO) {
            userUseCase.countdownRemainingTime()
        }
    }

    fun stopObserveUser() {
        observeJob?.cancel()
    }

    override fun onClearedData() {
        stopObserveUser()
    }

    fun deleteAccount() {
        analyticsEventHandler.sendEvent("select_delete_acct")
        user.value?.let {
            it.username?.let { name ->
                val code = Uri.encode(Base64.encodeToString(name.toByteArray(), Base64.NO_WRAP))
                showWebView.value = WebUseCase.getWebUrl("account-delete?code=$code")
            }
        }
    }

    /** Opens the web page where the user manages the devices of the account. */
    fun manageDevice() {
        showWebView.value = WebUseCase.getWebUrl("member/manage-device")
    }

    fun sendClickProfileEvent() {
        user.value?.let {
            val params = Bundle().apply {
                // No event is sent while no user is cached.
                putString("tier", if (it.isPay) "pay" else "trial")
            }
            analyticsEventHandler.sendEventWithParams("edit_profile", params)
        }
    }

    fun hideTutorial() {
        viewModelScope.launch(Dispatchers.IO) {
            // Marks the tutorial seen before hiding it, so the hidden state is stored by the use
            // case and not only held in memory.
            tutorialUseCase.markAsSeen(TutorialKey.ACCOUNT_USER_GUIDE)
            showTutorial.postValue(false)
        }
    }

    private companion object {
        const val KEY_IS_INITIALIZED = "is_initialized"
    }
}

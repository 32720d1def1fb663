/*
 * Backs the profile screen: at creation it reads the current user once to fill in the device name,
 * the editable flag and the photo bitmap. The UI then edits the name through updateDeviceName and
 * clearDeviceName. saveDeviceName trims the name, validates it, stores it through the profile use
 * case and emits on updateSuccess. Validation problems appear as error dialogs, and user actions
 * are reported to analytics.
 */
package th.co.jalnevia.bullvpn.ui.profile

import android.graphics.Bitmap
import android.os.Bundle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.di.StandardError
import th.co.jalnevia.bullvpn.error.AppErrorHandler
import th.co.jalnevia.bullvpn.facade.LogoutFacade
import th.co.jalnevia.bullvpn.models.AppError
import th.co.jalnevia.bullvpn.models.ProfileTag
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.viewmodels.BaseViewModel

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val analyticsEventHandler: AnalyticsEventHandler,
    @StandardError errorHandler: AppErrorHandler,
    logoutFacade: LogoutFacade
) : BaseViewModel(errorHandler, logoutFacade) {

    private val userUseCase = UseCaseProvider.userUseCase
    private val userProfileUseCase = UseCaseProvider.userProfileUseCase

    private val _editable: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val editable: StateFlow<Boolean> = _editable.asStateFlow()

    private val _deviceName: MutableStateFlow<String> = MutableStateFlow("")
    val deviceName: StateFlow<String> = _deviceName.asStateFlow()

    private val _profilePhoto: MutableStateFlow<Bitmap?> = MutableStateFlow(null)
    val profilePhoto: StateFlow<Bitmap?> = _profilePhoto.asStateFlow()

    private val _updateSuccess = MutableSharedFlow<Boolean>()
    val updateSuccess: SharedFlow<Boolean> = _updateSuccess.asSharedFlow()

    /**
     * Matches any character that is not an ASCII letter or digit, so a single space or dash is
     * enough to reject a name.
     */
    private val regex = Regex("[^A-Za-z0-9]")

    init {
        // The user is read only once. If it is null, the flows keep their defaults: an empty name,
        // not editable and no photo. Later user changes are not picked up here.
        userUseCase.user.value?.let { user ->
            _deviceName.value = user.deviceName ?: "-"
            // Only paying users may edit the device name.
            _editable.value = user.isPay
            user.profilePhotoKey?.let {
                val profileBitmap = userProfileUseCase.loadBitmap(it)
                _profilePhoto.value = profileBitmap
            }
        }
    }

    fun updateDeviceName(text: String) {
        _deviceName.update {
            text
        }
    }

    fun clearDeviceName() {
        _deviceName.update {
            ""
        }
    }

    fun saveDeviceName() {
        sendEvent(ProfileTag.EDIT_DEVICE_NAME)
        executeTask(
            defaultErrorResId = R.string.update_profile_failed
        ) {
            // Trimming before validation means surrounding spaces are not counted. Example: "  ab
            // " becomes "ab" and passes.
            val deviceName = _deviceName.value.trim()
            val valid = validateDeviceName(deviceName)
            if (!valid) {
                return@executeTask
            }

            userProfileUseCase.updateDeviceName(deviceName)
            _updateSuccess.emit(true)
        }
    }

    /**
     * An empty name gives the empty-name dialog. Otherwise a length under 2 or any
     * non-alphanumeric character gives the format dialog. Examples: "a" fails, "my phone" fails on
     * the space, and "Phone12" passes.
     */
    private fun validateDeviceName(deviceName: String): Boolean {
        if (deviceName.isEmpty()) {
            showError(AppError.Dialog(R.string.device_name_empty))
            return false
        }
        val found = regex.containsMatchIn(deviceName)
        if (deviceName.length < 2 || found) {
            showError(AppError.Dialog(R.string.device_name_format_invalid))
            return false
        }
        return true
    }

    fun sendEvent(tag: ProfileTag) {
        when (tag) {
            ProfileTag.EDIT_DEVICE_NAME -> {
                analyticsEventHandler.sendEvent(tag.eventName)
            }
            // Adds a "tier" parameter of "pay" or "trial". With no loaded user, no event is sent
            // at all.
            ProfileTag.CHOOSE_PROFILE -> {
                val user = userUseCase.user.value ?: return
                val pay = user.isPay
                val bundle = Bundle()
                bundle.putString("tier", if (pay) "pay" else "trial")
                analyticsEventHandler.sendEventWithParams(tag.eventName, bundle)
            }
        }
    }
}

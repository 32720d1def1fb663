/*
 * Backs a profile-photo picker: creation asks the profile use case for image keys, builds the
 * selectable photo list from them and reports whether all, some or none of the images loaded. The
 * chosen photo lives in currentPhoto, which changeCurrentPhoto updates locally until
 * updateProfilePhoto saves its key and emits on updateSuccess. Paying status, read from the user
 * flow, decides which photos are enabled.
 */
package th.co.jalnevia.bullvpn.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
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
import th.co.jalnevia.bullvpn.models.ProfileBitmap
import th.co.jalnevia.bullvpn.models.ProfilePhoto
import th.co.jalnevia.bullvpn.models.ProfilePhotoTag
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.viewmodels.BaseViewModel

@HiltViewModel
class ProfilePhotoViewModel @Inject constructor(
    private val analyticsEventHandler: AnalyticsEventHandler,
    @StandardError errorHandler: AppErrorHandler,
    logoutFacade: LogoutFacade
) : BaseViewModel(errorHandler, logoutFacade) {

    val userUseCase = UseCaseProvider.userUseCase
    val userProfileUseCase = UseCaseProvider.userProfileUseCase

    private val _currentPhoto: MutableStateFlow<ProfileBitmap?> = MutableStateFlow(null)
    val currentPhoto: StateFlow<ProfileBitmap?> = _currentPhoto.asStateFlow()

    private val _photoList: MutableStateFlow<List<ProfilePhoto>> = MutableStateFlow(ArrayList())
    val photoList: StateFlow<List<ProfilePhoto>> = _photoList.asStateFlow()

    private val _updateSuccess = MutableSharedFlow<Boolean>()
    val updateSuccess: SharedFlow<Boolean> = _updateSuccess.asSharedFlow()

    /**
     * Each user emission is mapped to a new LiveData holding that user's flag, and a null user
     * reads as false.
     */
    val isPay: LiveData<Boolean> =
        userUseCase.user.switchMap { user ->
            MutableLiveData(user?.isPay ?: false)
        }

    private val _showConfirm = MutableStateFlow(false)
    val showConfirm: StateFlow<Boolean> = _showConfirm.asStateFlow()

    init {
        executeTask(
            defaultErrorResId = R.string.update_profile_image_failed
        ) {
            // The returned key list feeds both setPhoto and, by its size, checkLoadResult, so
            // setPhoto must run first to fill the list before the result is judged.
            val imageKey = userProfileUseCase.updateProfileImage()
            setPhoto(imageKey)
            checkLoadResult(imageKey.size)
        }
    }

    fun setPhoto(imageKey: List<String>) {
        val availableImage = userProfileUseCase.loadAvailableImage()
        // The `!!` throws if no user is loaded yet, so this method needs a user value present.
        val user = userUseCase.user.value!!

        // Keeps only available images whose key was returned and whose bitmap is non-null, in the
        // order of availableImage. Example: keys ["profile1","profile3"] with three loaded images
        // gives two entries, and for a non-paying user only profile1 is enabled.
        _photoList.value = availableImage.fold(mutableListOf<ProfilePhoto>()) { acc, b ->
            if (imageKey.contains(b.key) && b.bitmap != null) {
                acc.add(
                    ProfilePhoto(
                        key = b.key,
                        bitmap = b.bitmap,
                        // Non-paying users can only pick the default photo
                        enable = if (user.isPay) true else b.key == "profile1"
                    )
                )
            }
            acc
        }

        val photoKey = user.profilePhotoKey
        // With no saved photo key, currentPhoto is left as it was.
        if (photoKey != null) {
            _currentPhoto.value = ProfileBitmap(
                key = photoKey,
                bitmap = if (!imageKey.contains(photoKey)) {
                    null
                } else {
                    availableImage.find {
                        it.key == photoKey
                    }?.bitmap
                }
            )
        }
    }

    /**
     * Compares the returned key count with the cached available list. 3 of 3 shows the confirm
     * with no error. 2 of 3 shows it plus a partial-failure toast. 0 hides it with a failure
     * toast. A null cache sends any count to the else branch.
     */
    suspend fun checkLoadResult(imageKeyCount: Int) {
        val availableCount = userProfileUseCase.getProfileImageCache()?.available?.size
        if (availableCount != null && imageKeyCount == availableCount) {
            _showConfirm.value = true
        } else {
            _showConfirm.value = imageKeyCount > 0
            if (imageKeyCount > 0) {
                showError(AppError.Toast(R.string.update_profile_some_image_failed))
            } else {
                showError(AppError.Toast(R.string.update_profile_failed))
            }
        }
    }

    /**
     * Only changes the local selection. Nothing is saved until updateProfilePhoto runs.
     */
    fun changeCurrentPhoto(photo: ProfilePhoto) {
        _currentPhoto.update {
            ProfileBitmap(
                key = photo.key,
                bitmap = photo.bitmap
            )
        }
    }

    fun updateProfilePhoto() {
        // The analytics event is sent before the task, even when nothing is selected.
        sendEvent(ProfilePhotoTag.SELECT_PROFILE)

        executeTask(
            defaultErrorResId = R.string.update_profile_image_failed
        ) {
            // With no selection the block ends without saving or emitting.
            val photo = _currentPhoto.value ?: return@executeTask
            userProfileUseCase.updateProfilePhoto(photo.key)
            // The shared flow has no replay, so this value is lost if nothing is collecting when
            // it is emitted.
            _updateSuccess.emit(true)
        }
    }

    fun sendEvent(tag: ProfilePhotoTag) {
        analyticsEventHandler.sendEvent(tag.eventName)
    }
}

package th.co.jalnevia.bullvpn.ui.notification

import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.api.Notification
import th.co.jalnevia.bullvpn.di.NotificationViewModelFactory
import th.co.jalnevia.bullvpn.di.FlexibleError
import th.co.jalnevia.bullvpn.error.AppErrorHandler
import th.co.jalnevia.bullvpn.facade.LogoutFacade
import th.co.jalnevia.bullvpn.models.NotificationEvent
import th.co.jalnevia.bullvpn.models.NotificationPayload
import th.co.jalnevia.bullvpn.models.NotificationWrapper
import th.co.jalnevia.bullvpn.models.ReadNotification
import th.co.jalnevia.bullvpn.usecase.NotificationUseCase
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.viewmodels.BaseViewModel

@HiltViewModel(assistedFactory = NotificationViewModelFactory::class)
class NotificationViewModel @AssistedInject constructor(
    @Assisted notificationPayload: NotificationPayload?,
    @FlexibleError errorHandler: AppErrorHandler,
    logoutFacade: LogoutFacade
) :
    BaseViewModel(errorHandler, logoutFacade) {
    private val notificationUseCase: NotificationUseCase = UseCaseProvider.notificationUseCase

    private val _img = MutableStateFlow<String?>(null)
    val img: StateFlow<String?> = _img.asStateFlow()

    var style = ""
        private set

    private val notifications = MutableStateFlow<List<Notification>>(emptyList())
    private val readNotification = MutableStateFlow(ReadNotification())

    /**
     * One-slot replay: a collector that subscribes late still receives the last event, and a new
     * collector gets it again.
     */
    private val _notificationEvent = MutableSharedFlow<NotificationEvent>(1)
    val notificationEvent: SharedFlow<NotificationEvent> = _notificationEvent.asSharedFlow()

    private val _updateUnreadNoti = MutableSharedFlow<Int>(1)
    val updateUnreadNoti: SharedFlow<Int> = _updateUnreadNoti.asSharedFlow()

    val notificationWrapper: Flow<List<NotificationWrapper>> = combine(
        notifications, readNotification
    ) { noti, readNoti ->
        noti.map {
            // Recomputed whenever either the list or the read set changes.
            NotificationWrapper(it, readNoti.idSet.contains(it.id))
        }
    }

    init {
        executeTask(
            onLocalError = {
                notificationUseCase.clearNotificationCache()
            },
            block = {
                _updateUnreadNoti.emit(notificationUseCase.calUnreadNotification())
                loadNotifications()
                readNotification.value = notificationUseCase.loadReadNotification()
                handlePayload(notificationPayload)
            },
            ioBlock = {
                notificationUseCase.requestNotification()
                notificationUseCase.handleReadSetAfterRequestNewNotification()
            }
        )
    }

    private fun loadNotifications() {
        // A null result leaves the image, list and style as they were.
        notificationUseCase.loadNotifications()?.let {
            _img.value = it.image
            notifications.value = it.notifications
            style = it.style
        }
    }

    fun onItemClick(notification: Notification) {
        handleReadStatus(notification.id)
    }

    private fun getReadSet(): Set<String> {
        // Gives the use case a fresh mutable copy, so the set inside the current ReadNotification
        // is never changed in place.
        return readNotification.value.idSet.toMutableSet()
    }

    private fun handleReadStatus(id: String) {
        notificationUseCase.addReadNotification(
            getReadSet(), id
        )?.let {
            updateReadNoti(it)
        }
    }

    fun readAllMessage() {
        val notificationIds = notifications.value.map { it.id }
        notificationUseCase.readAllNotifications(getReadSet(), notificationIds)?.let {
            updateReadNoti(it)
        }
    }

    private fun updateReadNoti(newReadNotification: ReadNotification) {
        readNotification.value = newReadNotification
        // The count is taken here, after the new read state is set. Only the emit runs in the
        // coroutine.
        val unreadCount = notificationUseCase.calUnreadNotification()
        viewModelScope.launch {
            _updateUnreadNoti.emit(unreadCount)
        }
    }

    /**
     * An id takes precedence over content. If the id matches no loaded notification, an Error is
     * emitted even when content is present.
     */
    private suspend fun handlePayload(notificationPayload: NotificationPayload?) {
        notificationPayload?.let {
            if (it.id != null) {
                notifications.value.find { noti ->
                    noti.id == it.id
                }?.let { noti ->
                    handleReadStatus(it.id)
                    _notificationEvent.emit(NotificationEvent.Detail(noti.detail))
                }
                    ?: run {
                        _notificationEvent.emit(NotificationEvent.Error(R.string.notification_not_found))
                    }
            } else if (it.content != null) {
                _notificationEvent.emit(NotificationEvent.Detail(it.content))
            }
        }
    }
}

package th.co.jalnevia.bullvpn.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import th.co.jalnevia.bullvpn.error.AppErrorHandler
import th.co.jalnevia.bullvpn.facade.LogoutFacade
import th.co.jalnevia.bullvpn.models.AppError
import th.co.jalnevia.bullvpn.models.AppMessage

/**
 * errorHandler  AppErrorHandler ที่นำเข้าแล้ว (DI)
 * logoutFacade  LogoutFacade ที่นำเข้าแล้ว (DI)
 * _isLoading  ตัวแปร มีสถานะ Loading
 * isLoading  ตัวแปร รายงาน Loading ให้ View หรือ Component ภายนอกรับรู้ (ว่ากำลัง Loading อยู่)
 * _errorEvent  ใน Channel แจ้ง AppError
 * errorEvent   ออก Flow รายงาน AppError
 * _messageEvent  ใน Channel แจ้ง AppMessage
 * messageEvent  Flow เอาไว้ให้ View รับ AppMessage
 * fun executeTask(
 *        showLoading: Boolean = true,
 *        defaultErrorResId: Int? = null,
 *        onLocalError: (suspend (Throwable) -> Unit)? = null,
 *        onFinally: (suspend () -> Unit)? = null,
 *        onStart: (suspend CoroutineScope.() -> Unit)? = null,
 *        ioBlock: (suspend CoroutineScope.() -> Unit)? = null,
 *        block: suspend CoroutineScope.() -> Unit = {}
 *    ) {}
 *
 *  fun showMessage(message: AppMessage)
 *  fun showError(error: AppError)
 */
abstract class BaseViewModel(
    val errorHandler: AppErrorHandler,
    protected val logoutFacade: LogoutFacade
) : ViewModel() {

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    // ✅ Error Channel
    private val _errorEvent = Channel<AppError>(Channel.Factory.BUFFERED)
    /**
     * receiveAsFlow hands each error to only one collector, and errors sent while nothing collects
     * wait in the buffer.
     */
    val errorEvent: Flow<AppError> = _errorEvent.receiveAsFlow()

    // ✅ Message Channel
    private val _messageEvent = Channel<AppMessage>(Channel.BUFFERED)
    val messageEvent: Flow<AppMessage> = _messageEvent.receiveAsFlow()

    protected fun executeTask(
        showLoading: Boolean = true,
        defaultErrorResId: Int? = null,
        onLocalError: (suspend (Throwable) -> Unit)? = null,
        onFinally: (suspend () -> Unit)? = null,
        onStart: (suspend CoroutineScope.() -> Unit)? = null,
        ioBlock: (suspend CoroutineScope.() -> Unit)? = null,
        block: suspend CoroutineScope.() -> Unit = {}
    ) {
        viewModelScope.launch {
            if (showLoading) showLoading()

            try {
                // onStart first (e.g. cached data), then ioBlock on the IO dispatcher, then block.
                onStart?.invoke(this)
                ioBlock?.let { withContext(Dispatchers.IO, it) }
                block()

            } catch (e: Exception) {
                // Cancellation is rethrown so that a cleared view model or a cancelled job is
                // never reported as an error; the finally block still runs.
                if (e is CancellationException) throw e

                val appError = errorHandler.handle(e, defaultErrorResId)
                // A null result means the handler maps no error; without onLocalError the
                // exception is dropped.
                if (appError == null) {
                    // ✅ Errors the handler does not map are passed to the caller's local handler
                    onLocalError?.invoke(e)
                } else {
                    if (appError is AppError.ForceLogout || appError is AppError.ForceUpdate) {
                        // Screen data is cleared before the logout runs.
                        onClearedData()
                        logoutFacade.execute()
                    }
                    // send suspends when the buffer is full, rather than dropping the error.
                    _errorEvent.send(appError)
                }

            } finally {
                // One flag is shared by all tasks, so the first task to finish clears it.
                if (showLoading) hideLoading()

                onFinally?.invoke()

            }
        }
    }

    fun showMessage(message: AppMessage) {
        // trySend drops the message when the buffer is full, and never suspends the caller.
        _messageEvent.trySend(message)
    }

    fun showError(error: AppError)
    {
        _errorEvent.trySend(error)
    }

    protected fun showLoading() {
        _isLoading.value = true
    }

    protected fun hideLoading() {
        _isLoading.value = false
    }

    protected open fun onClearedData() {
        // Override if needed to clear specific data
        // Default behavior does nothing
    }
}

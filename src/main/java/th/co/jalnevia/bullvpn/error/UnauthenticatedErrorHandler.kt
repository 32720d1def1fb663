package th.co.jalnevia.bullvpn.error

import com.google.gson.JsonSyntaxException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.net.ssl.SSLHandshakeException
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.exception.ApiException
import th.co.jalnevia.bullvpn.models.AppError
import th.co.jalnevia.bullvpn.usecase.WebUseCase

class UnauthenticatedErrorHandler @Inject constructor() : AppErrorHandler {
    /**
     * CriticalErrorHandler is not consulted, so 1003, 2004 and 2006 show dialogs here instead of
     * forcing logout.
     */
    override fun handle(e: Throwable, defaultErrorResId: Int?): AppError? {
        return if (e is ApiException) {
            when (e.status) {
                -999 -> AppError.ForceUpdate
                1003, 1009 ->
                    AppError.Dialog(R.string.error_login_failed)
                2004 -> AppError.Dialog(R.string.error_member_deleted)
                2006 -> AppError.Dialog(R.string.error_ban_user)
                3004 -> AppError.Dialog(R.string.error_username_exists)
                3005 -> AppError.Dialog(R.string.error_email_exists)
                3008 -> AppError.Dialog(R.string.error_country_banned)
                // The device-limit error carries a web URL for the device management page.
                2005 -> {
                    val webUseCase = WebUseCase.getWebUrl("member/manage-device")
                    AppError.DeviceFull(webUseCase)
                }
                3002 -> AppError.Dialog(R.string.error_ban_ip)
                3003 -> AppError.Dialog(R.string.error_ban_domain)
                3001,
                3006,
                3007 ->
                    (AppError.Dialog(R.string.error_input_invalid))
                6002,
                6003,
                6004,
                6005,
                6006,
                6007,
                6008,
                6009,
                6010 ->
                    AppError.Dialog(R.string.error_unexpected)
                else -> AppError.Dialog(defaultErrorResId ?: R.string.error_default)
            }

        } else if (e is UnknownHostException || e is ConnectException || e is SocketTimeoutException) {
            // Unreachable host, refused connection and timeout all share one connectivity toast.
            AppError.Toast(R.string.check_internet_connection)
        } else if (e is SSLHandshakeException) {
            // A TLS handshake failure is reported as a device date or time problem.
            AppError.Toast(R.string.login_date_time_error)
        } else if (e is JsonSyntaxException) {
            AppError.Toast(R.string.error_data_corrupted)
        } else {
            // Every other throwable falls back to a dialog, so this handler never returns null.
            AppError.Dialog(defaultErrorResId ?: R.string.error_default)
        }
    }
}

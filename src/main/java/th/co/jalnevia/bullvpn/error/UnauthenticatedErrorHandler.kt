/*
 * Turns failures into user-facing AppError values without consulting CriticalErrorHandler. Token
 * and ban statuses therefore show a Dialog here instead of forcing logout. ApiException statuses
 * map to specific dialogs, and DEVICE_FULL carries a web URL. Network, TLS handshake and JSON
 * parsing exceptions become toasts, and any other exception becomes a Dialog. Every branch builds
 * an AppError, so this handler never returns null.
 */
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
import th.co.jalnevia.bullvpn.utils.ResponseError

class UnauthenticatedErrorHandler @Inject constructor() : AppErrorHandler {
    override fun handle(e: Throwable, defaultErrorResId: Int?): AppError? {
        return if (e is ApiException) {
            when (e.status) {
                ResponseError.API_NOT_SUPPORTED -> AppError.ForceUpdate
                // An invalid token and wrong credentials share the login-failed message.
                ResponseError.USER_TOKEN_INVALID, ResponseError.USERNAME_OR_PASSWORD_INVALID ->
                    AppError.Dialog(R.string.error_login_failed)
                ResponseError.MEMBER_DELETED -> AppError.Dialog(R.string.error_member_deleted)
                ResponseError.USER_BANNED -> AppError.Dialog(R.string.error_ban_user)
                ResponseError.USERNAME_EXISTS -> AppError.Dialog(R.string.error_username_exists)
                ResponseError.EMAIL_EXISTS -> AppError.Dialog(R.string.error_email_exists)
                ResponseError.COUNTRY_BANNED -> AppError.Dialog(R.string.error_country_banned)
                ResponseError.DEVICE_FULL -> {
                    // DEVICE_FULL is the only case that carries data instead of a string resource:
                    // the URL that WebUseCase builds for the member/manage-device path.
                    val webUseCase = WebUseCase.getWebUrl("member/manage-device")
                    AppError.DeviceFull(webUseCase)
                }
                ResponseError.IP_BANNED -> AppError.Dialog(R.string.error_ban_ip)
                ResponseError.DOMAIN_BANNED -> AppError.Dialog(R.string.error_ban_domain)
                // Malformed parameters, usernames and passwords all share one input-invalid
                // dialog.
                ResponseError.PARAMS_INVALID,
                ResponseError.USERNAME_FORMAT_INVALID,
                ResponseError.PASSWORD_FORMAT_INVALID ->
                    (AppError.Dialog(R.string.error_input_invalid))
                ResponseError.DB_FATAL_ERROR,
                ResponseError.FILE_NOT_FOUND,
                ResponseError.DB_QUERY_FAILED,
                ResponseError.UNKNOWN_ERROR,
                ResponseError.DATA_NOT_FOUND,
                ResponseError.DB_CONNECT_FAILED,
                ResponseError.SERVER_CONNECT_FAILED,
                ResponseError.SERVICE_CONFIG_INVALID,
                ResponseError.REQUEST_RESOLVE_FAILED ->
                    AppError.Dialog(R.string.error_unexpected)
                else -> AppError.Dialog(defaultErrorResId ?: R.string.error_default)
            }

        } else if (e is UnknownHostException || e is ConnectException || e is SocketTimeoutException) {
            AppError.Toast(R.string.check_internet_connection)
        } else if (e is SSLHandshakeException) {
            AppError.Toast(R.string.login_date_time_error)
        } else if (e is JsonSyntaxException) {
            AppError.Toast(R.string.error_data_corrupted)
        } else {
            // Any other exception gets the same default dialog as an unlisted API status.
            AppError.Dialog(defaultErrorResId ?: R.string.error_default)
        }
    }
}

/*
 * Sends four session requests (check, connect, disconnect and set) to a remote service as form
 * POSTs and wraps each reply in an AsyncTaskResult. Each method builds a string map of device
 * fields: the device id as uuid, client type, OS version, device name, a fixed client version, the
 * user token and the stored client IP when present. It adds its own fields, encodes the map with
 * APIUtil.generateFormBody and runs the call synchronously on the shared APIUtil.httpClient. A
 * successful reply is parsed by Gson into SessionServiceResponse, while any exception inside the
 * request block becomes a ResponseError result. The Context is held only weakly, so calls work
 * only while it is still alive.
 */
package th.co.jalnevia.bullvpn.models

import android.content.Context
import com.google.gson.GsonBuilder
import java.lang.ref.WeakReference
import okhttp3.Request
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.api.SessionServiceResponse
import th.co.jalnevia.bullvpn.utils.APIUtil
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.ResponseError
import th.co.jalnevia.bullvpn.utils.SessionUtil

/**
 * The userToken given at construction is sent as user_token in every request this object makes.
 */
class Session(context: Context, private val userToken: String) {

    // make Context as WeakReference
    private val contextWeakReference: WeakReference<Context> = WeakReference(context)

    private val classTag = "CheckAsyncTask"

    /**
     * Each read dereferences the weak reference afresh and throws RuntimeException once the
     * Context has been collected. Every method reads it before its try block, so this exception
     * reaches the caller instead of becoming a ResponseError.
     */
    private val context: Context
        get() {
            val context = contextWeakReference.get()
            return context ?: throw RuntimeException("Context is null")
        }

    /**
     * The device id from APIUtil serves as the uuid field that identifies this device to the
     * service.
     */
    private fun getUUID(context: Context): String {
        return APIUtil.getDeviceId(context)
    }

    /**
     * Reports the planned OpenVPN connection (server IP, protocol, port and optional proxy) to the
     * check-session URL and blocks until the reply arrives.
     */
    fun check(
        ip: String,
        proto: String,
        port: Int,
        proxy: String?,
        proxyPort: Int = 0
    ): AsyncTaskResult<SessionServiceResponse> {
        Logger.d(classTag, "start request check session")

        val context = this.context

        // The non-null assertion on the SessionUtil instance sits outside the try, so a null
        // instance throws NullPointerException to the caller rather than producing a
        // ResponseError.
        val util = SessionUtil.getInstance()
        val client = APIUtil.httpClient
        val uuid = getUUID(context)


        val url = APIUtil.getUrl(context, R.string.service_check_session_url)


        val requestBody : HashMap<String, String> = hashMapOf(
            "uuid" to uuid,
            "client_type" to util!!.getClientType(),
            "os_version" to util.getAndroidVersionName(),
            "client_version" to "5.2",
            "server_ip" to ip,
            "device" to util.getDeviceName(),
            "connect_type" to "openvpn",
            "connect_proto" to proto,
            "connect_port" to port.toString() ,
            "user_token" to userToken)

        // client_ip is added only when ConnectPreferences holds a value, and the key is absent
        // from the form otherwise.
        val clientIp = ConnectPreferences.getClientIP(context)
        if (clientIp != null){
            requestBody.put("client_ip", clientIp)
        }
        // Proxy fields are sent only for a non-null proxy other than "none" in any case. For
        // example, "None" adds nothing, while "http" with the default proxyPort adds
        // connect_proxy_port "0".
        if (proxy != null && !proxy.equals("none", ignoreCase = true)){
            requestBody.put("connect_proxy", proxy)
            requestBody.put("connect_proxy_port", "" + proxyPort)
        }

        // This reads the weak reference again instead of using the local context captured above.
        val body = APIUtil.generateFormBody(this.context, requestBody)

        val request = Request.Builder()
            .url(url)
            .post(body)
            .build()
        try {
            // execute() blocks the calling thread. Network failures throw here and are turned into
            // a ResponseError by the catch below.
            val response = client.newCall(request).execute()
            val responseBody = response!!.body()
            // A missing body or a non-2xx status becomes an exception whose text carries the code
            // and the body, for example "request not success 500 " followed by the server's text.
            if (responseBody == null) throw RuntimeException("response body is null") else if (!response.isSuccessful) {
                throw RuntimeException("request not success " + response.code() + " " + responseBody.string())
            }
            // The body is read only on the success path, because the error branch has already
            // thrown after consuming it.
            val jsonString = responseBody.string()
            val gson = GsonBuilder().create()
            // Malformed JSON makes Gson throw here, and the catch handles it like any other
            // failure.
            val sessionServiceResponse = gson.fromJson(
                jsonString,
                SessionServiceResponse::class.java
            )
            Logger.d(classTag, "check session success")
            return AsyncTaskResult(sessionServiceResponse)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d(classTag, "check session failed")
            // Exceptions without a message, such as one thrown with no text, fall back to
            // "Something went wrong" so that ResponseError always gets a string.
            val message: String = e.message.let { it } ?: "Something went wrong"
            val error = ResponseError(message)
            return AsyncTaskResult(error)
        }
    }


    /**
     * Sends the same fields as check, including the proxy rule, but posts them to the
     * connect-session URL.
     */
    fun connect(
        ip: String,
        proto: String,
        port: Int,
        proxy: String?,
        proxyPort: Int = 0
    ): AsyncTaskResult<SessionServiceResponse>  {
        Logger.d(classTag, "start request connect session")
        val context = this.context

        val util = SessionUtil.getInstance()
        val client = APIUtil.httpClient
        val uuid = getUUID(context)


        val url = APIUtil.getUrl(context, R.string.service_connect_session_url)


        val requestBody : HashMap<String, String> = hashMapOf(
            "uuid" to uuid,
            "client_type" to util!!.getClientType(),
            "os_version" to util.getAndroidVersionName(),
            "client_version" to "5.2",
            "server_ip" to ip,
            "device" to util.getDeviceName(),
            "connect_type" to "openvpn",
            "connect_proto" to proto,
            "connect_port" to port.toString() ,
            "user_token" to userToken)

            // Proxy fields follow the same rule as in check: they are skipped for null or "none"
            // in any case.
            if (proxy != null && !proxy.equals("none", ignoreCase = true)){
                requestBody.put("connect_proxy", proxy)
                requestBody.put("connect_proxy_port", "" + proxyPort)
            }
            val clientIp = ConnectPreferences.getClientIP(context)
        if (clientIp != null){
            requestBody.put("client_ip", clientIp)
        }

        val body = APIUtil.generateFormBody(this.context, requestBody)

        val request = Request.Builder()
            .url(url)
            .post(body)
            .build()
        try {
            val response = client.newCall(request).execute()
            val responseBody = response!!.body()
            if (responseBody == null) throw RuntimeException("response body is null") else if (!response.isSuccessful) {
                throw RuntimeException("request not success " + response.code() + " " + responseBody.string())
            }
            val jsonString = responseBody.string()
            val gson = GsonBuilder().create()
            val sessionServiceResponse = gson.fromJson(
                jsonString,
                SessionServiceResponse::class.java
            )
            Logger.d(classTag, "check session success")
            return AsyncTaskResult(sessionServiceResponse)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d(classTag, "connect session failed")
            val message: String = e.message.let { it } ?: "Something went wrong"
            val error = ResponseError(message)
            return AsyncTaskResult(error)
        }
    }


    /**
     * Posts only the device and token fields, plus client_ip when stored, to the disconnect URL.
     * No server, protocol, port or proxy is sent.
     */
    fun disconnect(): AsyncTaskResult<SessionServiceResponse> {
        Logger.d(classTag, "start request disconnect")

        val context = this.context

        val util = SessionUtil.getInstance()
        val client = APIUtil.httpClient
        val uuid = getUUID(context)
        val url = APIUtil.getUrl(context, R.string.service_disconnect_session_url)

        val requestBody: HashMap<String, String> = hashMapOf(
            "uuid" to uuid,
            "client_type" to util!!.getClientType(),
            "os_version" to util.getAndroidVersionName(),
            "client_version" to  "5.2",
            "device" to util.getDeviceName(),
            "user_token" to userToken
        )
        val clientIp = ConnectPreferences.getClientIP(context)
        if (clientIp != null){
            requestBody.put("client_ip", clientIp)
        }

        val body = APIUtil.generateFormBody(this.context, requestBody)

        val request = Request.Builder()
            .url(url)
            .post(body)
            .build()
        // The try is used as an expression, so both the parsed response and the ResponseError come
        // out as the method's return value.
        return try {
            val response = client.newCall(request).execute()
            val responseBody = response!!.body()
            if (responseBody == null) throw RuntimeException("response body is null") else if (!response.isSuccessful) {
                throw RuntimeException(
                    "request not success " + response.code() + " " + responseBody.string()
                )
            }
            val jsonString = responseBody.string()
            val gson = GsonBuilder().create()
            val sessionServiceResponse = gson.fromJson(
                jsonString,
                SessionServiceResponse::class.java
            )
            Logger.d(classTag, "check session success")
            AsyncTaskResult(sessionServiceResponse)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d(classTag, "disconnect failed")

            val message: String = e.message.let { it } ?: "Something went wrong"
            val error = ResponseError(message)
            AsyncTaskResult(error)
        }
    }

    /**
     * Posts the same reduced field set as disconnect to the set-session URL. It reads the device
     * id through the weak reference rather than the local context.
     */
    fun set(): AsyncTaskResult<SessionServiceResponse> {
        Logger.d(classTag, "start request set session")

        val context = this.context

        val util = SessionUtil.getInstance()
        val client = APIUtil.httpClient
        val uuid = getUUID(this.context)

        val url = APIUtil.getUrl(context, R.string.service_set_session_url)


        // The keys match those of disconnect, so the two requests differ only in their target URL.
        val requestBody : HashMap<String, String> = hashMapOf(
            "client_type" to util!!.getClientType(),
            "os_version" to util.getAndroidVersionName(),
            "client_version" to "5.2",
            "uuid" to uuid,
            "device" to util.getDeviceName(),
            "user_token" to userToken
        )
        val clientIp = ConnectPreferences.getClientIP(context)
        if (clientIp != null){
            requestBody.put("client_ip", clientIp)
        }

        val body = APIUtil.generateFormBody(this.context, requestBody)

        val request = Request.Builder()
            .url(url)
            .post(body)
            .build()
        return try {
            val response = client.newCall(request).execute()
            val responseBody = response!!.body()
            if (responseBody == null) throw RuntimeException("response body is null") else if (!response.isSuccessful) {
                throw RuntimeException(
                    "request not success " + response.code() + " " + responseBody.string()
                )
            }
            val jsonString = responseBody.string()
            val gson = GsonBuilder().create()
            val sessionServiceResponse = gson.fromJson(
                jsonString,
                SessionServiceResponse::class.java
            )
            Logger.d(classTag, "check session success")
            AsyncTaskResult(sessionServiceResponse)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d(classTag, "set session failed")
            val message: String = e.message.let { it } ?: "Something went wrong"
            val error = ResponseError(message)
            AsyncTaskResult(error)
        }
    }
}

/*
 * Wraps one process-wide SharedPreferences. setPreference must run first: until then every write
 * does nothing, and reads return null or false. Whole objects are stored as Gson JSON under a
 * class's fully qualified name, while flags and plain strings go under the Keys enum's string
 * values. All writes use apply, so they are queued rather than written at once.
 */
package th.co.jalnevia.bullvpn.repositories

import android.content.SharedPreferences
import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

object Storage {

    /**
     * Each value string is the stored preference key, so changing one leaves earlier data under
     * the old key.
     */
    enum class Keys(val value: String) {
        Uuid("uuid"),
        UserToken("userToken"),
        OvpnConfig("ovpnConfig"),
        ServerUpdated("serverUpdated"),
        UserPwd("userPassword"),
        IsPremiumEnable("isPremiumEnable"),
        VpnProtocol("vpnProtocol"),
        UserUpdated("userUpdated"),
        IsFirstTime("isFirstTime"),
        FCMUpdated("fcmUpdated"),
        NotificationUpdated("notificationUpdated"),
        CustomDomain("customDomain"),
        SmartServer("smartServer"),
        AppUpdateLater("appUpdateLater"),
        ClientCountryUpdated("clientCountryUpdated"),
        InitialFetchDone("initialFetchDone"),
        PurchaseSource("purchaseSource"),
        AddDevicesDialogShowLater("addDevicesDialogShowLater"),
        AddDevicesBottomSheetShowLater("addDevicesBottomSheetShowLater"),
        LastApiVersion("lastApiVersion")
    }


    private var preference : SharedPreferences? = null

    /**
     * The serializer and deserializer use the same ISO formatter, so a saved DateTime parses back
     * in the form it was written.
     */
    private val dateTimeSerialize = JsonSerializer<DateTime> { time, _, _ ->
        return@JsonSerializer JsonPrimitive(ISODateTimeFormat.dateTime().print(time))
    }

    private val dateTimeDeserialize = JsonDeserializer<DateTime> { element, _, _ ->
        return@JsonDeserializer ISODateTimeFormat.dateTime().parseDateTime(element.asString)
    }
    private val gson = GsonBuilder()
        .registerTypeAdapter(DateTime::class.java, dateTimeSerialize)
        .registerTypeAdapter(DateTime::class.java, dateTimeDeserialize)
        .create()

    fun setPreference(preference : SharedPreferences) {
        this.preference = preference
    }

    fun clear() {
        preference?.edit()?.clear()?.apply()
    }

    fun removeByKey(key : String) {
        preference?.edit()?.remove(key)?.apply()
    }

    /**
     * The key comes from the runtime class, so a subclass instance is stored under the subclass
     * name and load(BaseClass) will not find it.
     */
    fun save(data: Any) {
        preference?.edit()?.putString(data.javaClass.name, gson.toJson(data))?.apply()
    }

    fun <T> delete(objClass : Class<T>) {
        val key = objClass.name
        preference?.edit()?.remove(key)?.apply()
    }

    /**
     * Unlike save(data), the key comes from dt, so it matches a later load(dt) even when data is a
     * subclass.
     */
    fun<T> save(data: T, dt : Class<T>) {
        Log.d("storage", "save called")
        preference?.let {
            Log.d("storage", "preference exists do save")
            it.edit().putString(dt.name, gson.toJson(data)).apply()
        }

    }

    /**
     * If the stored JSON is malformed, Gson's exception reaches the caller here.
     */
    fun<T> load(objClass : Class<T>): T? {

        val key = objClass.name
        return if (preference?.contains(key) == true) {
          gson.fromJson(preference!!.getString(key, null), objClass)
        } else null
    }

    /**
     * Falls back to defaultValue only when no string is stored. A stored JSON "null" decodes to
     * null, not to the default.
     */
    fun<T> load(objClass : Class<T>, defaultValue: T?): T? {

        val key = objClass.name

        return run {

            if(preference?.getString(key, null) != null) {
               gson.fromJson(preference?.getString(key, null), objClass)
            } else {
                defaultValue
            }
        }
    }

    /**
     * Reads the entry saved under K's name but decodes it as the subtype V. Any decoding failure
     * gives null instead of throwing.
     */
    fun<K, V : K> load(keyClass: Class<K>, objClass: Class<V>): V? {
        val key = keyClass.name
        return if (preference?.contains(key) == true) {
            try {
                gson.fromJson(preference!!.getString(key, null), objClass)
            } catch (e: Exception) {
                null
            }
        } else null
    }

    /**
     * Before setPreference this returns null even when a defaultValue is given.
     */
    fun getString(key: Keys, defaultValue: String? = null): String? {
        return preference?.getString(key.value, defaultValue)
    }

    /**
     * Before setPreference the result is false whatever defaultValue is.
     */
    fun getBoolean(key: Keys, defaultValue: Boolean = false): Boolean {
        return preference?.getBoolean(key.value, defaultValue) ?: false
    }

    fun setBoolean(key: Keys, value: Boolean) {
        preference?.edit()?.putBoolean(key.value, value)?.apply()
    }

    /**
     * Passing null removes the key, as SharedPreferences does for putString.
     */
    fun setString(key: Keys, value: String?) {
        preference?.edit()?.putString(key.value, value)?.apply()
    }

    /**
     * Takes raw strings, so it works for Keys values and class-name keys alike. All removals share
     * one editor and one apply.
     */
    fun removeKeys(keys: List<String>) {
        preference?.let {
            val editor = it.edit()
            for (key in keys) {
                editor.remove(key)
            }
            editor.apply()
        }
    }

}

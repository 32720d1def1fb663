/*
 * Saves objects as JSON, plus a last-update string, in the private "package.preferences"
 * SharedPreferences file. Each call reopens that file through the Context it is given. Writes go
 * through apply, so they finish asynchronously.
 */
package th.co.jalnevia.bullvpn.models

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object PackagePreferences {

    private var preference: SharedPreferences? = null

    private val PACKAGE_PREFERENCES = "package.preferences"

    private val LAST_UPDATED = "last_updated"

    private val gson: Gson = GsonBuilder().create()

    fun setPreference(preference: SharedPreferences) {
        this.preference = preference
    }

    private fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PACKAGE_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * The key is the class's fully qualified name, so each class keeps only one saved value and a
     * later save overwrites it.
     */
    fun <T> save(context: Context, data: T, dt: Class<T>) {
        getPreferences(context).edit().putString(dt.name, gson.toJson(data)).apply()
    }

    /**
     * Returns defaultValue when nothing is stored under the class name; otherwise Gson parses the
     * stored JSON into objClass.
     */
    fun <T> load(context: Context, objClass: Class<T>, defaultValue: T): T {
        val key = objClass.name
        getPreferences(context).getString(key, null)?.let {
            return gson.fromJson(it, objClass)
        }
        return defaultValue
    }

    fun getLastUpdate(context: Context, defaultValue: String?): String? =
        getPreferences(context).getString(LAST_UPDATED, defaultValue)

    fun setLastUpdate(context: Context, value: String?) {
        getPreferences(context).edit().putString(LAST_UPDATED, value).apply()
    }

    /**
     * Writing null removes the last-update entry, so getLastUpdate then returns its default; saved
     * objects stay in the file.
     */
    fun clear(context: Context) {
        setLastUpdate(context, null)
    }
}

/*
 * Stores a token and a last-created string in one private SharedPreferences file, writing each
 * through a fresh editor. Both getters return null until a value is set, and again after clear.
 */
package th.co.jalnevia.bullvpn.models

import android.content.Context
import android.content.SharedPreferences

object SessionPreferences {
    private const val TOKEN = "token"
    private const val LAST_CREATED = "last_created"
    private const val SESSION_PREFERENCES = "session.preferences"

    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(SESSION_PREFERENCES, Context.MODE_PRIVATE)
    }

    private fun getPreferencesEditor(context: Context): SharedPreferences.Editor {
        return getPreferences(context).edit()
    }

    /**
     * commit writes synchronously on the calling thread, so a getToken called right after sees the
     * new value.
     */
    fun setToken(context: Context, token: String?) {
        getPreferencesEditor(context)
            .putString(TOKEN, token)
            .commit()
    }

    fun setLastCreated(context: Context, lastCreated: String?) {
        getPreferencesEditor(context).putString(LAST_CREATED, lastCreated)
            .commit()
    }

    fun getLastCreated(context: Context): String? {
        return getPreferences(context).getString(LAST_CREATED, null)
    }

    fun getToken(context: Context): String? {
        return getPreferences(context).getString(TOKEN, null)
    }

    /**
     * Putting null removes each key, so both getters then return null.
     */
    fun clear(context: Context) {
        setToken(context, null)
        setLastCreated(context, null)
    }
}

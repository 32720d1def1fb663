package th.co.jalnevia.bullvpn.utils

import android.content.Context
import java.util.Locale
import th.co.jalnevia.bullvpn.R

/**
 * Utility for constructing web URLs used in the app.
 */
object APIUtil {

    /**
     * Builds the full web URL using the provided string resource ID.
     *
     * The resource string should contain one or two `%s` placeholders:
     * - First `%s` is replaced with the base web URL.
     * - Second `%s` (optional) is replaced with the current locale language (`en` or `th`).
     *
     * @param context android.content.Context used to resolve string resources
     * @param stringResourceId resource ID of the URL template string
     * @param includeLang whether to include a language parameter in the URL
     * @return full URL string
     */
    fun getWebUrl(context: Context, stringResourceId: Int, includeLang: Boolean = false): String {
        val resources = context.resources
        val baseWebUrl = if (isDebug()) {
            resources.getString(R.string.debug_base_web_url)
        } else {
            resources.getString(R.string.base_web_url)
        }
        return if (includeLang) {
            // Any locale other than Thai falls back to "en", so the template only ever receives
            // "th" or "en".
            val lang = if (Locale.getDefault().language.equals("th", ignoreCase = true)) {
                "th"
            } else {
                "en"
            }
            // String.format ignores unused extra arguments, so a template with a single %s still
            // works when the language is passed.
            String.format(resources.getString(stringResourceId), baseWebUrl, lang)
        } else {
            // A template with a second %s throws MissingFormatArgumentException here, because only
            // the base URL is supplied.
            String.format(resources.getString(stringResourceId), baseWebUrl)
        }
    }

    /**
     * Returns true if the debug base URL should be used.
     *
     * @return true if in debug mode
     */
    private fun isDebug(): Boolean {
        return false
    }
}

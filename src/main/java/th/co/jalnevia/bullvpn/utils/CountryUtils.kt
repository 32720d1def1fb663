package th.co.jalnevia.bullvpn.utils

import android.content.Context
import th.co.jalnevia.bullvpn.R

/**
 * Utility helpers for country-related metadata and assets.
 */
object CountryUtils {
    /**
     * Resolve the drawable resource ID for a given country code, with a private-domain fallback.
     *
     * @param context Android context for resource resolution
     * @param abbr country code (e.g., "us", "th") or "private".
     * @return the drawable resource ID for the flag
     */
    fun getCountryFlag(context: Context, abbr: String): Int {
        // The code is lowercased to match drawable names, so "US" resolves to ic_flag_us.
        var code = "ic_flag_" + abbr.lowercase()
        if (abbr == "private") {
            code = "ic_flag_private"
        }
        var resId = 0
        try {
            // getIdentifier returns 0 for an unknown name. That 0, like any exception, falls back
            // to ic_flag_default below.
            resId = context.resources.getIdentifier(code, "drawable", context.packageName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (resId == 0) {
            resId = R.drawable.ic_flag_default
        }
        return resId
    }
}

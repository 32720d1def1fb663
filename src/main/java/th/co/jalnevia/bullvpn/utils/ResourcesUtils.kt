/*
 * Wraps resource lookups: theme-aware colors, HTML text, a count label, and television detection.
 */
package th.co.jalnevia.bullvpn.utils

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.Spanned
import androidx.annotation.ColorRes
import th.co.jalnevia.bullvpn.R

object ResourcesUtils {
    fun getColor(@ColorRes colorId: Int, resources: Resources, theme: Resources.Theme?): Int {
        return resources.getColor(colorId, theme)
    }

    /**
     * From Android N, compact mode is used, which puts single line breaks rather than blank lines
     * between block elements.
     */
    fun getHtmlSpan(text: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(text)
        }
    }

    @Deprecated("name and work in this is not same")
    fun getPlurals(resources: Resources, count: Int): String {
        return if (count > 1) {
            "$count " + resources.getString(R.string.connection_plurals)
        } else {
            "$count " + resources.getString(R.string.connection)
        }
    }

    @Deprecated("need to be better solution")
    fun isTvMode(context: Context): Boolean {
        // Any failure, including a failed cast of the system service, falls through to false.
        try {
            val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        } catch (Exception: Exception) {

        }
        return false
    }
}

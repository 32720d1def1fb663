/*
 * Converts HTML-encoded text, such as entities, to plain text.
 */
package th.co.jalnevia.bullvpn.utils

import androidx.core.text.HtmlCompat

object TextConverter {

    fun decodeSpecialChar(text: String): String {
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
    }
}

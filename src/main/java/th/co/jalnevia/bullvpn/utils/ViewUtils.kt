package th.co.jalnevia.bullvpn.utils

import android.graphics.Paint
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.compose.ui.geometry.Rect

/** Where this view lies on the screen, in pixels, for a Compose overlay drawn over the window. */
fun View.getScreenRect(): Rect {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Rect(
        location[0].toFloat(), location[1].toFloat(),
        (location[0] + width).toFloat(), (location[1] + height).toFloat()
    )
}

/** Keeps the text's links clickable but drops their underline, and the view's own underline. */
fun removeUnderline(textView: TextView) {
    val text = SpannableString(textView.text)
    text.getSpans(0, text.length, URLSpan::class.java).forEach { span ->
        val start = text.getSpanStart(span)
        val end = text.getSpanEnd(span)
        text.removeSpan(span)
        text.setSpan(object : URLSpan(span.url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, start, end, 0)
    }
    textView.text = text
    textView.paintFlags = textView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
}

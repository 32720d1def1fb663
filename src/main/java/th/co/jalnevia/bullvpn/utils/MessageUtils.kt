package th.co.jalnevia.bullvpn.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import th.co.jalnevia.bullvpn.R

/**
 * Shows Snackbars restyled as centered, rounded, wrap-width cards with a leading logo.
 */
object MessageUtils {
    fun showMessage(context: Context, view: View, @StringRes messageId: Int, duration: Int) {
        val snackbar = Snackbar.make(view, messageId, duration)
        customAndShow(context, snackbar)
    }

    fun showMessage(context: Context, view: View, message: String, duration: Int) {
        val snackbar = Snackbar.make(view, message, duration)
        customAndShow(context, snackbar)
    }

    /**
     * Custom snack bar
     *
     * @param context The current context
     * @param snackBar The snack bar
     */
    private fun customAndShow(context: Context, snackBar: Snackbar) {
        // The cast assumes the Snackbar view has FrameLayout params. Any other parent type throws
        // ClassCastException.
        snackBar.view.layoutParams = customParams(
            context,
            snackBar.view.layoutParams as FrameLayout.LayoutParams
        )
        snackBar.view.background = ContextCompat.getDrawable(context, R.drawable.bg_snackbar_round_corner)
        // snackbar_text is the Material library's message view id. The TextView cast depends on
        // that layout.
        val text = snackBar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text)
        customText(context, text as TextView)
        snackBar.show()
    }

    /**
     * Param of a SnackBar
     *
     * @param context The current android context
     * @param params Params of a snack bar
     * @return Params of a snack bar after edit
     */
    private fun customParams(
        context: Context,
        params: FrameLayout.LayoutParams
    ): FrameLayout.LayoutParams {
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT
        // WRAP_CONTENT with CENTER|BOTTOM keeps a short message centered instead of spanning the
        // full width.
        params.gravity = Gravity.CENTER or Gravity.BOTTOM
        val horizontalMargin =
            context.resources.getDimensionPixelOffset(R.dimen.snack_bar_margin_horizontal)
        val bottomMargin = context.resources.getDimensionPixelOffset(R.dimen.snack_bar_margin_bottom)
        // Only the sides and bottom are inset; the top margin stays zero.
        params.setMargins(horizontalMargin, 0, horizontalMargin, bottomMargin)
        return params
    }

    /**
     * SnackBar text decorator
     *
     * @param context The current context
     * @param textView The snack bar text
     */
    private fun customText(context: Context, textView: TextView) {
        val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.snackbar_logo)
        textView.gravity = Gravity.CENTER_VERTICAL
        // The logo goes on the left at its intrinsic size, with padding separating it from the
        // text.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        textView.compoundDrawablePadding =
            context.resources.getDimensionPixelOffset(R.dimen.snack_bar_drawable_padding)
        textView.setTextColor(Color.BLACK)
    }
}

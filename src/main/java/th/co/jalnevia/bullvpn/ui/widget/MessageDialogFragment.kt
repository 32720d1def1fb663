/*
 * Shows a one-button alert dialog with a message text and an optional button label given as a
 * string resource id. newInstance sets private fields directly instead of fragment arguments.
 * After the fragment is recreated those fields are null, so onCreateDialog falls back to the
 * bundle that onSaveInstanceState wrote. The click callback is held only in memory and is never
 * put in the bundle.
 */
package th.co.jalnevia.bullvpn.ui.widget

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import th.co.jalnevia.bullvpn.databinding.FragmentMessageDialogBinding

class MessageDialogFragment : DialogFragment() {

    companion object {
        private const val MESSAGE = "message"
        private const val BUTTON_TEXT = "buttonText"
        @JvmStatic
        fun newInstance(
            message: String,
            buttonText: Int? = null,
            onButtonClick: (() -> Unit)? = null
        ): MessageDialogFragment {
            val fragment = MessageDialogFragment()
            fragment.message = message
            fragment.buttonText = buttonText
            fragment.onButtonClick = onButtonClick
            return fragment
        }
    }

    private var message: String? = null
    private var buttonText: Int? = null
    private var onButtonClick: (() -> Unit)? = null
    lateinit var binding: FragmentMessageDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        binding = FragmentMessageDialogBinding.inflate(layoutInflater)
        builder.setView(binding.root)

        // Prefers the value set by newInstance and otherwise reads the saved copy. The result is
        // written back to the field so the next onSaveInstanceState can store it again.
        val message = (message ?: savedInstanceState?.getString(MESSAGE)).also { this.message = it }
        // getInt returns -1 when the key is absent, and -1 is also stored back. With no saved
        // state at all, the text stays null.
        val text = (buttonText ?: savedInstanceState?.getInt(BUTTON_TEXT, -1)).also { buttonText = it }

        binding.run {
            message?.let { tvMessage.text = it }
            btnClose.setOnClickListener {
                onButtonClick?.invoke()
                // The callback runs before the dialog is dismissed.
                dismiss()
            }
            text?.let {
                // Any id of -1 or below, including the fallback, leaves the label the layout
                // already has.
                if (it > -1) btnClose.setText(it)
            }
        }

        val dialog = builder.create()
        // A transparent window background lets only the inflated layout's own background show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        message?.let { outState.putString(MESSAGE, it) }
        buttonText?.let { outState.putInt(BUTTON_TEXT, it) }
    }

}

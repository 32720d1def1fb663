package th.co.jalnevia.bullvpn.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import th.co.jalnevia.bullvpn.databinding.DialogConfirmBinding

/**
 * Instances come from newInstance, which sets the message and confirm callback. The public
 * constructor is for the fragment manager, which recreates a shown dialog after a turn of the
 * device or a restore without them.
 */
class ConfirmDialog : DialogFragment() {
    private var message: String? = null
    private var onConfirmClick: (() -> Unit)? = null
    lateinit var binding: DialogConfirmBinding

    companion object {
        fun newInstance(msg: String, onConfirmClick: () -> Unit): ConfirmDialog {
            return ConfirmDialog().apply {
                message = msg
                this.onConfirmClick = onConfirmClick
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated dialog has no callback to confirm with, so it closes.
        if (onConfirmClick == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())

        binding = DialogConfirmBinding.inflate(layoutInflater)
        builder.setView(binding.root)

        // A null message keeps the text defined in the layout.
        message?.let { binding.tvMessage.text = it }

        // The callback runs before dismiss. A null callback just closes the dialog.
        binding.btnYes.setOnClickListener {
            onConfirmClick?.invoke()
            dismiss()
        }

        binding.btnNo.setOnClickListener {
            dismiss()
        }

        return builder.create().apply {
            // Colour 0 is fully transparent, so only the layout's own background shows.
            window?.setBackgroundDrawable(ColorDrawable(0))
        }
    }
}

/*
 * Shows a dialog that asks the user to confirm or cancel logout, built from the dialog_logout
 * layout. The host activity must implement OnLogoutAction; it is bound in onAttach and cleared in
 * onDetach. Either button forwards the choice to the host, then closes the dialog.
 */
package th.co.jalnevia.bullvpn.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import th.co.jalnevia.bullvpn.R

class LogoutConfirmDialogFragment : DialogFragment(), View.OnClickListener {
    interface OnLogoutAction {
        fun onLogoutConfirm()
        fun onLogoutCancel()
    }

    private var listener: OnLogoutAction? = null
    /**
     * Every click reaches dismiss, so the dialog closes after either button, and the listener is
     * notified before that.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dashboard_logout_confirm -> {
                listener?.onLogoutConfirm()
            }
            R.id.dashboard_logout_cancel -> {
                listener?.onLogoutCancel()
            }
        }
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnLogoutAction) {
            listener = context
        } else {
            throw RuntimeException("context not implements OnLogoutAction")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an activity the custom layout cannot be built, so the default dialog is returned
        // with no buttons wired.
        val ctx = activity
        if (ctx != null) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(ctx)
            val inflater = LayoutInflater.from(ctx)
            // Inflated with no parent because the AlertDialog supplies the container through
            // setView.
            val v = inflater.inflate(R.layout.dialog_logout, null, false)
            builder.setView(v)
            v.findViewById<Button>(R.id.dashboard_logout_confirm)!!.setOnClickListener(this)
            v.findViewById<Button>(R.id.dashboard_logout_cancel)!!.setOnClickListener(this)
            return builder.create()
        } else {
            return super.onCreateDialog(savedInstanceState)
        }
    }
}

/*
 * Shows a static message screen whose only control is a login button; tapping it forwards to the
 * host activity's RegisterActionInterface.onLoginClick. The host listener exists only between
 * onAttach and onDetach, so a tap outside that window does nothing.
 */
package th.co.jalnevia.bullvpn.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.interfaces.RegisterActionInterface

class RegisterMessageFragment : Fragment(), View.OnClickListener {
    private var listener: RegisterActionInterface? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_login -> listener?.onLoginClick()
        }
    }

    /**
     * Any host activity that does not implement RegisterActionInterface fails with a
     * RuntimeException on attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is RegisterActionInterface) {
            throw RuntimeException(
                context.toString() + " must implements RegisterActionInterface"
            )
        }
        listener = context
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The click listener is wired right after inflation, before the view is returned.
        val view: View = inflater.inflate(R.layout.fragment_register_message, container, false)
        view.findViewById<Button>(R.id.btn_login).setOnClickListener(this)
        return view
    }
}

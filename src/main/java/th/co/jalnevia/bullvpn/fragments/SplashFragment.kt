/*
 * Shows the login and signup buttons and hands each tap to the host activity through
 * OnSplashActionInterface, sending an analytics event for the tap. onAttach requires the host to
 * implement the interface and keeps it as the listener, and onDetach clears it. While detached,
 * taps reach no listener and send no analytics.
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
import th.co.jalnevia.bullvpn.api.Analytics

class SplashFragment : Fragment(), View.OnClickListener {

    private var listener: OnSplashActionInterface? = null

    interface OnSplashActionInterface {
        fun onLoginClick()
        fun onSignupClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_splash, container, false)

        val btnLogin = view.findViewById<Button>(R.id.btn_login)
        btnLogin.setOnClickListener(this)

        val btnSignup = view.findViewById<Button>(R.id.btn_signup)
        btnSignup.setOnClickListener(this)
        return view
    }

    override fun onClick(v: View?) {
        // Null once the fragment is detached, in which case no analytics event is sent.
        val application = activity?.application
        // Stays null for any view id other than the two buttons, so other clicks send nothing.
        var action: Analytics.Action? = null
        when (v!!.id) {
            R.id.btn_login -> {
                action = Analytics.Action.LOGIN_CLICK
                listener?.onLoginClick()
            }
            R.id.btn_signup -> {
                action = Analytics.Action.REGISTER_CLICK
                listener?.onSignupClick()
            }
        }
        if (action != null && application != null) {
            Analytics.sendAnalytics(application, Analytics.Category.AUTHEN, action)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Adding this fragment to an activity that lacks the interface crashes at attach time, not
        // at the first click.
        if (context is OnSplashActionInterface) {
            listener = context
        } else {
            throw RuntimeException(
                "$context must implements OnSplashActionInterface"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps a detached fragment from calling or holding on to the old
        // activity.
        this.listener = null
    }

}

/*
 * Wraps the connect button: it mirrors the activity-scoped DashboardViewModel's connectState onto
 * the ConnectButton view and passes taps to the hosting activity's VpnAction.toggleOpenVPN.
 * onAttach requires the activity to implement VpnAction, and onDetach clears that listener, so
 * taps after detach do nothing. setState skips updates while the button view does not exist yet.
 */
package th.co.jalnevia.bullvpn.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.interfaces.VpnAction
import th.co.jalnevia.bullvpn.models.ConnectState
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.viewmodels.DashboardViewModel
import th.co.jalnevia.bullvpn.views.ConnectButton

class ConnectButtonFragment : Fragment(), View.OnClickListener {

    /**
     * Null until onCreateView finds the button; setState checks it before using it.
     */
    private var btnConnect: ConnectButton? = null
    /**
     * Holds the attached activity, and is null after onDetach.
     */
    private var listener: VpnAction? = null
    private lateinit var mDashboardViewModel: DashboardViewModel

    private val classTag = "ConnectButtonFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = activity!!
        Logger.d(classTag, "before bind view model")
        // The activity scope lets this fragment share connectState with the rest of the dashboard.
        mDashboardViewModel = ViewModelProviders.of(context).get(DashboardViewModel::class.java)
        // The observer uses the fragment as lifecycle owner, so it is removed when the fragment
        // is destroyed.
        mDashboardViewModel.connectState.observe(this, Observer<ConnectState> {
            Logger.d(classTag, "connect state change $it")
            setState(it)
        })

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreate, so a host that is not a VpnAction throws here before any
        // view is built.
        listener = if (activity is VpnAction)
            activity as VpnAction
        else
            throw RuntimeException("activity must implements VpnAction")
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.connect_widget_btn_connect -> {
                // Ignores the tap once the fragment has been detached.
                if (listener != null) {
                    listener!!.toggleOpenVPN()
                }
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_connect_button, container, false)
        btnConnect = view.findViewById(R.id.connect_widget_btn_connect)
        btnConnect!!.setOnClickListener(this)
        return view
    }

    private fun setState(state: ConnectState) {
        if (btnConnect == null) {
            // the view may not be created yet when the state changes
            return
        }

        btnConnect!!.setState(state)
    }

}// Required empty public constructor

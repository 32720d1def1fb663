/*
 * Asks the user whether to drop the current VPN connection and acts on the answer while bound to
 * OpenVPNService. The service is bound in onResume and unbound in onPause, and the binder arrives
 * asynchronously through mConnection. "Yes" marks the profile disconnected and stops the VPN,
 * "reconnect" relaunches the last profile through LaunchVPN, and every answer or cancel finishes
 * the activity.
 */
package th.co.jalnevia.bullvpn.activities

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.PersistableBundle
import android.os.RemoteException
import androidx.appcompat.app.AppCompatActivity
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.core.IOpenVPNServiceInternal
import th.co.jalnevia.bullvpn.core.OpenVPNService
import th.co.jalnevia.bullvpn.core.ProfileManager
import th.co.jalnevia.bullvpn.core.VpnStatus

/**
 * A proxy activity for disconnecting VPN.
 */
class DisconnectVPN : AppCompatActivity(), DialogInterface.OnClickListener, DialogInterface.OnCancelListener {


    /**
     * Set only by mConnection; null before the bind completes or after the service goes away.
     */
    private var mService: IOpenVPNServiceInternal? = null

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        setContentView(R.layout.activity_disconnect)
    }

    override fun onResume() {
        super.onResume()
        val intent = Intent(this, OpenVPNService::class.java)
        intent.action = "th.co.jalnevia.bullvpn.START_SERVICE"
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
        // The dialog may appear before onServiceConnected, so mService can still be null when a
        // button is pressed.
        showDisconnectDialog()
    }

    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            mService = IOpenVPNServiceInternal.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            mService = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Balances the bind made in each onResume.
        unbindService(mConnection)
    }

    private fun showDisconnectDialog() {
        val d = AlertDialog.Builder(this)
        d.setTitle(R.string.title_cancel)
        d.setMessage(R.string.cancel_connection_query)
        d.setNegativeButton(android.R.string.no, this)
        d.setPositiveButton(android.R.string.yes, this)
        d.setNeutralButton(R.string.reconnect, this)
        d.setOnCancelListener(this)
        d.show()
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The profile is marked disconnected even when no binder is available, in which case
            // stopVPN is skipped.
            ProfileManager.setConntectedVpnProfileDisconnected(this)
            val service = mService
            if (service != null)
                try {
                    service.stopVPN(false)
                } catch (e: RemoteException) {
                    VpnStatus.logException(e)
                }

        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            // Relaunches the last connected profile, passing its value under the shortcut profile
            // key.
            val intent = Intent(this, LaunchVPN::class.java)
            intent.putExtra("th.co.jalnevia.bullvpn.shortcutProfileUUID", VpnStatus.getLastConnectedVPNProfile())
            intent.action = Intent.ACTION_MAIN
            startActivity(intent)
        }
        finish()
    }

    override fun onCancel(dialog: DialogInterface?) {
        finish()
    }


}

/*
 * Sets up the process once at startup. onCreate applies PRNGFixes, registers three notification
 * channels on Android O and later, and starts a StatusListener with the application context. It
 * also builds the analytics tracker that other components read through defaultTracker.
 */
package th.co.jalnevia.bullvpn.core

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Color
import android.os.Build
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import th.co.jalnevia.bullvpn.R

class VPNApplication : Application() {
    private var mStatus: StatusListener? = null
    lateinit var mAnalytics: GoogleAnalytics
    lateinit var mTracker: Tracker

    override fun onCreate() {
        super.onCreate()

        PRNGFixes.apply()
        // NotificationChannel exists only from API 26, so older devices skip channel creation
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels()
        }
        mStatus = StatusListener()
        mStatus?.init(applicationContext)
        // mAnalytics must be set before initTracker reads it, and reading defaultTracker before
        // onCreate reaches this point throws, since both properties are lateinit.
        mAnalytics = GoogleAnalytics.getInstance(this)
        initTracker()
    }

    private fun initTracker() {
        mTracker = mAnalytics.newTracker(R.xml.production_tracker)
    }

    val defaultTracker: Tracker
        get() = mTracker

    private fun createNotificationChannels() {
        // Register the background, status and user request notification channels.
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The channel IDs are fixed strings, and creating an ID that already exists only updates
        // its name and description. Changing the importance or lights here does not reach channels
        // that a device already has.
        val importanceLow = NotificationManager.IMPORTANCE_MIN
        val chan1 = NotificationChannel("openvpn_bg",
                getString(R.string.channel_name_background), importanceLow)
        chan1.description = getString(R.string.channel_description_background)
        chan1.enableLights(false)
        chan1.lightColor = Color.DKGRAY
        nm.createNotificationChannel(chan1)
        // Importance rises across the three channels: minimum for background, low for status and
        // high for user requests.
        val importanceMed = NotificationManager.IMPORTANCE_LOW
        val chan2 = NotificationChannel("openvpn_newstat",
                getString(R.string.channel_name_status), importanceMed)
        chan2.description = getString(R.string.channel_description_status)
        chan2.enableLights(true)
        chan2.lightColor = Color.BLUE
        nm.createNotificationChannel(chan2)
        val importanceHigh = NotificationManager.IMPORTANCE_HIGH
        val chan3 = NotificationChannel("openvpn_userreq",
                getString(R.string.channel_name_userreq), importanceHigh)
        chan3.description = getString(R.string.channel_description_userreq)
        chan3.enableVibration(true)
        chan3.lightColor = Color.CYAN
        nm.createNotificationChannel(chan3)
    }

}

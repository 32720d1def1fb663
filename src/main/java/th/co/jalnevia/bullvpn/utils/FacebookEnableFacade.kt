package th.co.jalnevia.bullvpn.utils

import android.app.Application
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FacebookEnableFacade @Inject constructor(private val application: Application) {
    /**
     * Turns on automatic event logging and advertiser ID collection, then initializes the SDK
     * before activating the app logger.
     */
    fun enable() {
        // Stand-in: the served SDK initializes itself from the app's Facebook application id in the
        // manifest; this build has none, and before initialization every call below throws.
        if (!FacebookSdk.isInitialized()) return
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
        AppEventsLogger.activateApp(application)
    }
}

/*
 * Sets up process-wide state when the app starts: Firebase, the Hilt-injected HTTP interceptors
 * handed to HttpManager, the shared-preferences file behind Storage, the icon font, the strongSwan
 * context and certificates, and the use cases in UseCaseProvider. The order of steps in onCreate
 * matters. Injected fields are usable only after super.onCreate, appContext must be set before
 * initStrongSwan reads it, and Storage needs its preference before any read or write. Remote
 * config runs only when the build flag allows it, and it fetches eagerly only until one fetch has
 * succeeded.
 */
package th.co.jalnevia.bullvpn

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.mikepenz.iconics.Iconics
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import org.strongswan.android.logic.StrongSwanApplication
import th.co.jalnevia.bullvpn.api.ErrorHandlerInterceptor
import th.co.jalnevia.bullvpn.api.HttpManager
import th.co.jalnevia.bullvpn.api.SessionAndSignatureInterceptor
import th.co.jalnevia.bullvpn.interfaces.FcmTokenLocalDataSource
import th.co.jalnevia.bullvpn.models.SessionManager
import th.co.jalnevia.bullvpn.models.TutorialKey
import th.co.jalnevia.bullvpn.notifications.NotificationHelper
import th.co.jalnevia.bullvpn.repositories.Storage
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.utils.FacebookEnableFacade
import th.co.jalnevia.bullvpn.vpn.ikev2.StrongswanCertificateManager

@HiltAndroidApp
class BaseApplication : Hilt_BaseApplication() {
    companion object {
        /**
         * Assigned once in onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
            private set
        /**
         * Remote config key whose real-time update makes handleRemoteConfig activate the fetched
         * values.
         */
        const val PROMOTION_APP_ICON = "promotion_app_icon"
    }

    @Inject
    lateinit var interceptor: SessionAndSignatureInterceptor

    @Inject
    lateinit var errorHandlerInterceptor: ErrorHandlerInterceptor

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var fcmTokenLocalDataSource: FcmTokenLocalDataSource

    @Inject
    lateinit var facebookEnableFacade: FacebookEnableFacade

    override fun onCreate() {
        // FirebaseInitProvider makes the default FirebaseApp before onCreate on a device; a host that
        // starts no provider first (Robolectric) gets it here. Where it exists, this returns it.
        FirebaseApp.initializeApp(this)
        // The generated Hilt base injects the @Inject fields here, so the HttpManager calls below
        // must come after it.
        super.onCreate()
        appContext = this@BaseApplication
        HttpManager.setInterceptor(interceptor = interceptor)
        HttpManager.setErrorHandlerInterceptor(interceptor = errorHandlerInterceptor)

        // Must run first, because the use cases, the UUID check and the InitialFetchDone flag all
        // go through Storage.
        initPreferences()
        initDependencies()
        initStrongSwan()

        // Builds the use cases read just below; accessing UseCaseProvider before this call has
        // nothing to return.
        UseCaseProvider.create(this, sessionManager, fcmTokenLocalDataSource)

        // The facade is enabled only when the onboarding terms intro no longer needs to be shown.
        if (!UseCaseProvider.tutorialUseCase.shouldShowTutorial(TutorialKey.ONBOARDING_TERMS_INTRO)) {
            facebookEnableFacade.enable()
        }

        val appUseCase = UseCaseProvider.appUseCase
        NotificationHelper.initNotificationChannel(this)
        // A UUID is generated only when none is stored, so later launches keep the first one.
        if (appUseCase.getUUID() == null) {
            Storage.setString(Storage.Keys.Uuid, appUseCase.generateUUID())
        }
        if (BuildConfig.ENABLE_REMOTE_CONFIG) {
            handleRemoteConfig()
        }
    }

    private fun initStrongSwan() {
        // Stand-in: ReLinker.loadLibrary(this, "androidbridge") loaded strongSwan's native bridge, which
        // comes with the strongSwan engine; that engine is not served, and its stand-in in stubs/java
        // has no native part, so no library is loaded.
        StrongSwanApplication.setContext(appContext)
        // Gets baseContext while StrongSwanApplication gets appContext, the application itself.
        StrongswanCertificateManager.init(baseContext)
    }

    private fun initPreferences() {
        Storage.setPreference(
            getSharedPreferences(
                "bullvpn",
                MODE_PRIVATE
            )
        )
    }

    private fun initDependencies() {
        Iconics.registerFont(FontAwesome)
    }

    private fun handleRemoteConfig() {
        val remoteConfig = Firebase.remoteConfig
        // Values from this XML apply until fetched values are activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_default)

        // Only the first launch fetches eagerly; later updates arrive through the listener
        if (!Storage.getBoolean(Storage.Keys.InitialFetchDone, false)) {
            // The flag is set only on success, so a failed or offline first fetch is tried again
            // on the next launch.
            remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Storage.setBoolean(Storage.Keys.InitialFetchDone, true)
                }
            }
        }
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                // Updates to other keys are fetched but not activated here, so reads keep the last
                // active values.
                if (configUpdate.updatedKeys.contains(PROMOTION_APP_ICON)) {
                    remoteConfig.activate()
                }
            }

            // Errors from the real-time update stream are ignored.
            override fun onError(error: FirebaseRemoteConfigException) {
            }
        })
    }
}

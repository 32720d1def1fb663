/*
 * Decides where the app goes after launch. The view model is built from the launch extras, and
 * onCreate observes its LiveData events, turning each into a navigation: the dashboard,
 * onboarding, permission or landing screens, the notification screen over home, or a shortcut
 * target. When the view model asks for an update check, a Play in-app update is tried first.
 * Startup continues through vm.initAppFlow when no update is available, when the check fails or
 * times out, or when the update screen returns through inAppUpdateLauncher.
 */
package th.co.jalnevia.bullvpn.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.android.play.core.ktx.requestUpdateFlow
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withTimeout
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.ActivitySplashBinding
import th.co.jalnevia.bullvpn.di.SplashViewModelFactory
import th.co.jalnevia.bullvpn.models.NotificationPayload
import th.co.jalnevia.bullvpn.notifications.NewsNotificationManager
import th.co.jalnevia.bullvpn.ui.account.AccountActivity
import th.co.jalnevia.bullvpn.ui.home.HomeActivity
import th.co.jalnevia.bullvpn.ui.notification.NotificationActivity
import th.co.jalnevia.bullvpn.ui.onboarding.OnboardingActivity
import th.co.jalnevia.bullvpn.ui.permissions.NotificationPermissionActivity
import th.co.jalnevia.bullvpn.ui.upgrade.UpgradeActivity
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.utils.MessageUtils

@AndroidEntryPoint
class SplashActivity() : Hilt_SplashActivity() {

    @Inject
    lateinit var analyticsEventHandler: AnalyticsEventHandler

    private lateinit var binding: ActivitySplashBinding
    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. Any result other than RESULT_OK, including a user cancel,
     * shows update_failed. Startup resumes in either case.
     */
    val inAppUpdateLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            MessageUtils.showMessage(this, binding.root, R.string.update_failed, -1)
        }
        vm.initAppFlow()
    }

    // The view model is built from the launch extras (notification payload or shortcut action).
    private val vm: SplashViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<SplashViewModelFactory> { factory ->
                val notification =
                    intent.extras?.let {
                        // An explicit navigateToNotification flag opens the notification screen
                        // with no payload and no shortcut. An intent with no extras at all falls
                        // through to create(null, false, null).
                        if (it.getBoolean("navigateToNotification", false)) {
                            factory.create(
                                null,
                                true,
                                null
                            )
                        } else {
                            val payload: NotificationPayload? =
                                if (!it.containsKey("notificationPayload")) {
                                    val id = it.getString("id")
                                    val title = it.getString("title")
                                    val content = it.getString("content")
                                    if (title != null && content != null) {
                                        NotificationPayload(id, title, content)
                                    } else null
                                } else {
                                    // Android 13 added the type-safe getParcelable overload; older
                                    // versions must use the untyped one.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        it.getParcelable(
                                            "notificationPayload",
                                            NotificationPayload::class.java
                                        )
                                    } else {
                                        it.getParcelable("notificationPayload")
                                    }
                                }
                            // The notification flag is true only when a payload was actually
                            // found, so shortcut-only launches pass false.
                            factory.create(
                                payload,
                                payload != null,
                                it.getString("shortcutAction")
                            )
                        }
                    } ?: factory.create(null, false, null)
                notification
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only a true value leads to the dashboard; false is ignored here.
        vm.onUserLoginSuccessEvent.observe(this) { ok ->
            if (ok) startDashboard()
        }
        // Each target gets the showLogin flag, and the splash finishes so Back cannot return to
        // it.
        vm.navigationEvent.observe(this) { event ->
            val target = when (event) {
                is SplashNavigation.Onboarding -> Intent(this, OnboardingActivity::class.java)
                is SplashNavigation.NotificationPermission -> Intent(this, NotificationPermissionActivity::class.java)
                is SplashNavigation.Landing -> Intent(this, LandingActivity::class.java)
            }
            target.putExtra("extra_show_login", event.showLogin)
            startActivity(target)
            finish()
        }
        vm.onUserUpdateDataSuccessEvent.observe(this) {
            startDashboard()
        }
        // The pair's first value says whether to open the screen, and the second is the payload to
        // show.
        vm.openNotificationEvent.observe(this) {
            if (it.first) openNotificationActivity(it.second)
        }
        vm.unreadNotification.observe(this) { unreadNotification ->
            NewsNotificationManager.handleNotification(unreadNotification)
        }
        // A false value skips the update check and starts the app flow directly.
        vm.updateApp.observe(this) { isUpdate ->
            if (isUpdate) {
                lifecycleScope.launch {
                    var updateStarted = false
                    try {
                        val appUpdateManager = AppUpdateManagerFactory.create(this@SplashActivity)
                        // Caps the whole check, collection included, at 10 seconds. A timeout
                        // throws a TimeoutCancellationException, which the outer catch handles
                        // like any other failure.
                        withTimeout(10000L) {
                            appUpdateManager.requestUpdateFlow()
                                .catch {
                                    // InstallException is rethrown to the outer catch, which sets
                                    // the update-later flag. Any other error is turned into
                                    // NotAvailable, so startup continues without that flag.
                                    if (it is InstallException) throw it
                                    emit(AppUpdateResult.NotAvailable)
                                }
                                .collect { result ->
                                    when (result) {
                                        is AppUpdateResult.Available -> {
                                            analyticsEventHandler.sendEvent("popup_update_version")
                                            // Set before the update starts so that a later
                                            // exception or timeout does not call initAppFlow a
                                            // second time; the launcher callback resumes startup
                                            // instead.
                                            updateStarted = true
                                            result.startImmediateUpdate(inAppUpdateLauncher)
                                        }

                                        // Downloaded and InProgress do nothing here, so startup
                                        // waits for another result, the timeout or the launcher.
                                        AppUpdateResult.NotAvailable -> {
                                            vm.initAppFlow()
                                        }

                                        is AppUpdateResult.Downloaded -> {}
                                        is AppUpdateResult.InProgress -> {}
                                    }
                                }
                        }
                    } catch (e: Exception) {
                        // Any failure or timeout flags the update as postponed and still continues
                        // startup, so the splash never stalls here. Once the update screen has
                        // opened, inAppUpdateLauncher resumes startup instead.
                        if (!updateStarted) {
                            vm.setUpdateLaterFlag()
                            vm.initAppFlow()
                        }
                    }
                }
            } else vm.initAppFlow()
        }
        vm.shortcutEvent.observe(this) {
            handleAction(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume so the screen name is reported each time the splash comes to the
        // foreground.
        analyticsEventHandler.setScreenName("splash-android")
    }

    private fun startDashboard() {
        val intent = Intent(this, HomeActivity::class.java)
        // CLEAR_TOP plus finish keeps a single home screen and removes the splash from the back
        // stack.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    private fun openNotificationActivity(
        notificationPayload: NotificationPayload?,
    ) {
        // Home is placed beneath the notification screen, so Back from the notification lands on
        // home rather than leaving the app.
        val backIntent = Intent(this, HomeActivity::class.java)
        backIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        val intent = Intent(this, NotificationActivity::class.java)
        // The payload may be null when the launch only carried the navigateToNotification flag.
        intent.putExtra("notificationPayload", notificationPayload)

        TaskStackBuilder
            .create(this)
            .addNextIntent(backIntent)
            .addNextIntent(intent)
            .startActivities()
    }

    private fun handleAction(action: String) {
        // Home is always the root of the new stack. Only quickConnect is forwarded to home as an
        // extra. account and upgrade stack their screen on top, and any other action opens home
        // alone.
        TaskStackBuilder
            .create(this)
            .apply {
                val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                if (action == "quickConnect") {
                    intent.putExtra("shortcutAction", action)
                }
                addNextIntent(intent)

                when (action) {
                    "account" -> {
                        addNextIntent(Intent(this@SplashActivity, AccountActivity::class.java))
                    }

                    "upgrade" -> {
                        addNextIntent(
                            Intent(this@SplashActivity, UpgradeActivity::class.java).apply {
                                // Tells the upgrade screen that it was opened from the quick menu.
                                putExtra("from", "quick_menu")
                            }
                        )
                    }
                }
            }
            .startActivities()
    }
}

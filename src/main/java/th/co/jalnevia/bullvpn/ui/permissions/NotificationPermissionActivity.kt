/*
 * Shows the notification permission screen. When the user taps Next, it records through the view
 * model that the screen was shown and asks for whichever notification and foreground service
 * permissions are not yet granted. It then opens the landing screen, passing along the incoming
 * "extra_show_login" flag, and finishes itself.
 */
package th.co.jalnevia.bullvpn.ui.permissions

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import th.co.jalnevia.bullvpn.ui.splash.LandingActivity
import th.co.jalnevia.bullvpn.ui.theme.BullVPNTheme
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler

@AndroidEntryPoint
class NotificationPermissionActivity : Hilt_NotificationPermissionActivity() {

    @Inject
    lateinit var analyticsEventHandler: AnalyticsEventHandler

    private val viewModel: NotificationPermissionViewModel by viewModels()

    /**
     * The result map is ignored, so the user's choice does not matter: granting or denying leads
     * to the same next screen.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { _ ->
        onPermissionsResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            BullVPNTheme {
                // Keyed on the activity, so recomposition reuses the same click lambda.
                val onNext = remember(this) {
                    {
                        viewModel.markPermissionAsShown()
                        requestPermissions()    
                    }
                }
                NotificationPermissionScreen(onNextClick = onNext)
            }
        }
    }

    private fun requestPermissions() {
        val permissions = mutableListOf<String>()

        // 1. POST_NOTIFICATIONS (API 33+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        // 2. FOREGROUND_SERVICE (API 28+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.FOREGROUND_SERVICE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.FOREGROUND_SERVICE)
            }
        }

        // When nothing needs asking, no dialog opens and the app goes on at once. For example, on
        // API 27 neither check runs, the list stays empty, and the landing screen opens directly.
        if (permissions.isNotEmpty()) {
            requestPermissionLauncher.launch(permissions.toTypedArray())
        } else {
            onPermissionsResult()
        }
    }

    private fun onPermissionsResult() {
        // Read from the activity's intent before the local intent below takes over the name.
        val showLogin = intent.getBooleanExtra("extra_show_login", false)
        val intent = Intent(this, LandingActivity::class.java)
        intent.putExtra("extra_show_login", showLogin)
        startActivity(intent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return after the permission dialog closes.
        analyticsEventHandler.setScreenName("guide_notification")
    }
}

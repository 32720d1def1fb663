/*
 * Runs the first-run flow as a two-route Compose navigation graph: an intro route leads to a terms
 * route, and both use one OnboardingViewModel scoped to this activity. A flag from the launching
 * intent is carried through unchanged and passed to NotificationPermissionActivity once the terms
 * are accepted. Declining the terms closes the task instead of going back.
 */
package th.co.jalnevia.bullvpn.ui.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import th.co.jalnevia.bullvpn.ui.permissions.NotificationPermissionActivity
import th.co.jalnevia.bullvpn.ui.theme.BullVPNTheme

@AndroidEntryPoint
class OnboardingActivity : Hilt_OnboardingActivity() {

    private val viewModel: OnboardingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra reads as false, and this value is only forwarded, never used to pick a
        // route here.
        val showLogin = intent.getBooleanExtra("extra_show_login", false)

        setContent {
            BullVPNTheme {
                val navController = rememberNavController()
                NavHost(navController = navController, startDestination = "onboarding") {
                    composable("onboarding") {
                        val onNext =
                            remember(navController) { {
                                navController.navigate("terms") {
                                    // Removing the intro from the back stack means Back on the
                                    // terms screen leaves the graph instead of showing the intro
                                    // again.
                                    popUpTo("onboarding") { inclusive = true }
                                }
                            } }
                        OnboardingScreen(
                            onStartClick = onNext,
                            model = viewModel,
                        )
                    }
                    composable("terms") {
                        val onAccept = remember(this@OnboardingActivity, showLogin) {
                            {
                                val intent = Intent(this@OnboardingActivity, NotificationPermissionActivity::class.java)
                                intent.putExtra("extra_show_login", showLogin)
                                startActivity(intent)
                                // Finishing here keeps this activity out of the back stack behind
                                // the permission screen.
                                finish()
                            }
                        }
                        // finishAffinity closes this activity and those below it in the task that
                        // share its affinity, so declining exits rather than returning.
                        val onDecline = remember(this@OnboardingActivity) { { finishAffinity() } }
                        OnboardingTermScreen(
                            onAccept = onAccept,
                            onDecline = onDecline,
                            viewModel = viewModel,
                        )
                    }
                }
            }
        }
    }
}

package th.co.jalnevia.bullvpn.ui.term

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import th.co.jalnevia.bullvpn.ui.onboarding.ComposableSingletonsOnboardingTermScreenKt
import th.co.jalnevia.bullvpn.ui.onboarding.OnboardingTermContent
import th.co.jalnevia.bullvpn.ui.theme.BullVPNTheme

/**
 * The drawer's terms and privacy policy: the onboarding terms page with an OK button; OK and the
 * close button both leave.
 */
class TermActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BullVPNTheme {
                OnboardingTermContent(
                    onAcceptClick = { finish() },
                    onClose = { finish() },
                    buttonLabel = ComposableSingletonsOnboardingTermScreenKt.okButtonLabel
                )
            }
        }
    }
}

/*
 * Holds a preview lambda that draws OnboardingContent with a single privacy page built from
 * drawable and string resources. The fourth OnboardingPage argument is passed by position as true,
 * and both callbacks are empty, so tapping start or swiping does nothing.
 */
package th.co.jalnevia.bullvpn.ui.onboarding

import androidx.compose.runtime.Composable
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.models.OnboardingPage

internal object ComposableSingletonsOnboardingScreenKt {
    // Onboarding content with a single page and no-op callbacks
    val onboardingContentPreview: @Composable () -> Unit = {
        OnboardingContent(
            pages = listOf(
                OnboardingPage(
                    imageRes = R.drawable.img_protect_privacy,
                    titleRes = R.string.onboarding_privacy_title,
                    descriptionRes = R.string.onboarding_privacy_description,
                    true
                )
            ),
            onStartClick = { },
            onPageChanged = { }
        )
    }
}

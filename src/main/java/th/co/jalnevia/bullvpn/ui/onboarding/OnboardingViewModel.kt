/*
 * Supplies the three onboarding pages and records analytics for them. A page change reports a
 * screen name only the first time a higher page is reached. Accepting the terms marks the terms
 * intro as seen, sends an event and enables the Facebook facade. The activity shares one instance
 * between its intro and terms screens.
 */
package th.co.jalnevia.bullvpn.ui.onboarding

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.models.OnboardingPage
import th.co.jalnevia.bullvpn.models.TutorialKey
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.utils.FacebookEnableFacade

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val analyticsEventHandler: AnalyticsEventHandler,
    private val facebookEnableFacade: FacebookEnableFacade,
) : ViewModel() {

    /**
     * Taken from the static provider rather than injected like the other dependencies.
     */
    private val tutorialUseCase = UseCaseProvider.tutorialUseCase

    /**
     * Highest page index already reported, so returning to a page seen before
     * does not report its screen again.
     */
    private var lastTrackedPageIndex: Int = -1

    /**
     * The index order here must match the screen names in onPageChanged, and only the first page
     * sets showWelcome.
     */
    val pages: List<OnboardingPage> = listOf(
        OnboardingPage(
            imageRes = R.drawable.img_protect_privacy,
            titleRes = R.string.onboarding_privacy_title,
            descriptionRes = R.string.onboarding_privacy_description,
            showWelcome = true
        ),
        OnboardingPage(
            imageRes = R.drawable.img_unblock_content,
            titleRes = R.string.onboarding_unblock_title,
            descriptionRes = R.string.onboarding_unblock_description
        ),
        OnboardingPage(
            imageRes = R.drawable.img_free_1_day_trial,
            titleRes = R.string.onboarding_trial_title,
            descriptionRes = R.string.onboarding_trial_description
        )
    )

    /**
     * For example, pages 0, 1, 2 and then 1 report three names and skip the last one. An index
     * above 2 still raises the mark without a report, so lower pages are not reported after it.
     */
    fun onPageChanged(page: Int) {
        if (page <= lastTrackedPageIndex) return
        lastTrackedPageIndex = page
        val screenName = when (page) {
            0 -> "onboarding1"
            1 -> "onboarding2"
            2 -> "onboarding3"
            else -> null
        } ?: return
        analyticsEventHandler.setScreenName(screenName)
    }

    fun onAcceptTerms() {
        tutorialUseCase.markAsSeen(TutorialKey.ONBOARDING_TERMS_INTRO)
        analyticsEventHandler.sendEvent("accept_terms")
        facebookEnableFacade.enable()
    }

    fun trackTermPolicyScreen() {
        analyticsEventHandler.setScreenName("term_policy")
    }
}

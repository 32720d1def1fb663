/*
 * Image, title and description resources for one onboarding page; the welcome display is off by
 * default.
 */
package th.co.jalnevia.bullvpn.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class OnboardingPage(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    val showWelcome: Boolean = false
)

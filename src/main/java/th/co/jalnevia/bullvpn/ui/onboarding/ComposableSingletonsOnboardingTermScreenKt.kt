/*
 * Keeps reusable composable lambdas for the terms-and-policy screen: a title, a close icon, two
 * button labels and a preview of OnboardingTermContent. Each one takes its text or image from app
 * resources, so changes to wording or artwork belong in the resource files.
 */
package th.co.jalnevia.bullvpn.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import th.co.jalnevia.bullvpn.R

internal object ComposableSingletonsOnboardingTermScreenKt {
    /**
     * Colour, size and weight are fixed inside the lambda, so every caller gets the same title
     * styling and cannot change it.
     */
    val termTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.term_and_policy),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The content description is a literal string, not a resource, so screen readers read it out
     * unchanged in every locale.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "Close",
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
    }

    /**
     * The RowScope receiver lets this lambda fill a button's content slot; no font size is set, so
     * the button's default text size applies.
     */
    val okButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ok),
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * It fills the same kind of slot as okButtonLabel but sets 16sp explicitly, so the two labels
     * may render at different sizes.
     */
    val acceptButtonLabel: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.accept),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }

    // Term content with default modifier and no-op callbacks
    val onboardingTermContentPreview: @Composable () -> Unit = {
        OnboardingTermContent(
            onAcceptClick = {},
            onClose = {}
        )
    }
}

/*
 * Shows the onboarding terms step. OnboardingTermScreen logs the screen view once, then hands
 * OnboardingTermContent two callbacks. Only the accept path reaches the view model before control
 * returns to the caller.
 */
package th.co.jalnevia.bullvpn.ui.onboarding

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.ui.theme.RobinEggBlue900
import th.co.jalnevia.bullvpn.utils.APIUtil

/**
 * The terms step of onboarding: accepting records it through the view model, then moves on;
 * closing declines.
 */
@Composable
fun OnboardingTermScreen(
    onAccept: () -> Unit,
    onDecline: () -> Unit,
    viewModel: OnboardingViewModel
) {
    // Keyed on Unit, this runs once when the screen enters composition. Recompositions do not
    // repeat it; leaving and re-entering composition does.
    LaunchedEffect(Unit) { viewModel.trackTermPolicyScreen() }
    // The view model hears of acceptance before onAccept runs. onDecline is passed through as is,
    // so closing leaves the view model untouched.
    OnboardingTermContent(
        onAcceptClick = {
            viewModel.onAcceptTerms()
            onAccept()
        },
        onClose = onDecline
    )
}

/**
 * A title bar with a close button, the terms page (url_term, in the device's language) and one
 * button, labelled Accept unless a caller gives another label.
 */
@Composable
fun OnboardingTermContent(
    onAcceptClick: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    buttonLabel: @Composable RowScope.() -> Unit = ComposableSingletonsOnboardingTermScreenKt.acceptButtonLabel
) {
    // The caller's modifier styles only this outer column; the children build on a fresh Modifier.
    Column(
        modifier = modifier.fillMaxSize().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // SpaceBetween puts the title at the start and the close button at the end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ComposableSingletonsOnboardingTermScreenKt.termTitle()
            IconButton(onClick = onClose) {
                ComposableSingletonsOnboardingTermScreenKt.closeIcon()
            }
        }
        // The factory runs once per WebView creation, so the page loads then and not on every
        // recomposition. weight(1f) gives the page the height left by the title row and the
        // button, which keeps the button at the bottom.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // Links open inside this view instead of leaving the app.
                    webViewClient = WebViewClient()
                    loadUrl(APIUtil.getWebUrl(context, R.string.url_term, true))
                }
            },
            modifier = Modifier.fillMaxWidth().weight(1f).padding(vertical = 16.dp)
        )
        // buttonLabel is drawn as the button's RowScope content.
        Button(
            onClick = onAcceptClick,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(5.dp),
            colors = ButtonDefaults.buttonColors(containerColor = RobinEggBlue900),
            content = buttonLabel
        )
    }
}

/*
 * Shows an onboarding flow as a swipeable pager of pages, with a row of page dots and one button
 * below it. OnboardingScreen takes the page list from an OnboardingViewModel and hands it to
 * OnboardingContent, which owns the pager state. The current page is both reported back to the
 * model and used to colour the dots and to pick the button's label and action.
 * OnboardingPageContent draws one page from its OnboardingPage data.
 */
package th.co.jalnevia.bullvpn.ui.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.models.OnboardingPage
import th.co.jalnevia.bullvpn.ui.theme.BullVPNTheme
import th.co.jalnevia.bullvpn.ui.theme.RobinEggBlue400
import th.co.jalnevia.bullvpn.ui.theme.RobinEggBlue100

/**
 * Reads the page list from the model once per composition and sends page changes back to it, so
 * OnboardingContent can be used without a view model.
 */
@Composable
fun OnboardingScreen(
    onStartClick: () -> Unit,
    model: OnboardingViewModel = viewModel()
) {
    val pages = model.pages
    OnboardingContent(
        pages = pages,
        onStartClick = onStartClick,
        onPageChanged = { model.onPageChanged(it) }
    )
}

@Composable
fun OnboardingContent(
    pages: List<OnboardingPage>,
    onStartClick: () -> Unit,
    onPageChanged: (Int) -> Unit
) {
    // The page count is read through a lambda, so the pager follows the current size of pages.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    val scope = rememberCoroutineScope()

    // แจ้ง ViewModel ทุกครั้งที่หน้าเปลี่ยน
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page as soon as collection starts and again only when it
        // changes to a different value, so the first page is reported once on entry and a
        // recomposition without a page change emits nothing.
        snapshotFlow { pagerState.currentPage }
            .collect { page ->
                onPageChanged(page)
            }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth()
        ) { page ->
            OnboardingPageContent(pages[page], Modifier.fillMaxWidth())
        }

        Spacer(modifier = Modifier.height(24.dp))

        Row(
            modifier = Modifier
                .height(20.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Draws one dot per page and marks only the dot whose index equals currentPage, so an
            // empty list draws no dots.
            repeat(pages.size) { index ->
                val selected = pagerState.currentPage == index
                Box(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .size(8.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(
                            if (selected) RobinEggBlue400 else RobinEggBlue100
                        )
                )
            }
        }
        Spacer(modifier = Modifier.height(24.dp))

        val shape = RoundedCornerShape(5.dp)
        val colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
        )

        val elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 0.dp
        )

        // With 3 pages, a click on page 0 or 1 scrolls one page forward and a click on page 2
        // calls onStartClick; with an empty list, 0 < -1 is false, so the click goes straight to
        // onStartClick.
        Button(
            onClick = {
                if (pagerState.currentPage < pages.size - 1) {
                    // animateScrollToPage suspends until the scroll animation ends, so it has to
                    // run in the remembered scope and not in the click handler.
                    scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                } else onStartClick()
            },
            modifier = Modifier.width(166.dp),
            shape = shape,
            colors = colors,
            elevation = elevation
        ) {
            // Uses the same test as the click handler, so the label reads next exactly when a
            // click advances the pager and start when a click calls onStartClick.
            Text(
                text = if (pagerState.currentPage < pages.size - 1)
                    stringResource(R.string.next) else stringResource(R.string.start),
                color = RobinEggBlue400
            )
        }
    }
}

/**
 * Stacks the welcome line, the page image, the title and the description in a centred column, with
 * every text drawn in white.
 */
@Composable
fun OnboardingPageContent(page: OnboardingPage, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An alpha of zero hides the welcome text but keeps its layout space, so the image and
        // texts sit at the same height on every page.
        val alpha = if (page.showWelcome) 1f else 0f
        Text(
            text = stringResource(R.string.welcome),
            modifier = Modifier.graphicsLayer(alpha = alpha),
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = 24.sp,
                fontWeight = FontWeight(700),
                textAlign = TextAlign.Center,
                lineHeight = 36.sp
            )
        )

        Spacer(Modifier.height(24.dp))

        Image(
            painter = painterResource(page.imageRes),
            contentDescription = null,
            modifier = Modifier.size(200.dp), // ปรับขนาดตามต้องการ
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.height(24.dp))
        Text(
            text = stringResource(page.titleRes),
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = 20.sp,
                fontWeight = FontWeight(700),
                textAlign = TextAlign.Center,
                lineHeight = 30.sp,
            ),
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(page.descriptionRes),
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
                lineHeight = 21.sp
            ),
        )
    }
}

@Preview(showBackground = true)
@Composable
fun OnboardingScreenPreview() {
    BullVPNTheme {
        // Uses the default model argument, so the preview gets its pages from an
        // OnboardingViewModel obtained through viewModel().
        OnboardingScreen(onStartClick = {})
    }
}

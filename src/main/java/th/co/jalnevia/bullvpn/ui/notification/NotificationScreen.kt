/*
 * Shows the notification screen, which has two pages switched by a local NavHost: a list page and
 * a detail page that renders one notification's HTML body in a WebView. The view model supplies
 * the notification list, the optional banner image, the loading flag and the CSS style, and these
 * are read as Compose state. One-off events from the view model are collected for the life of the
 * screen and turned into snackbars, detail navigation or finishing the activity. A separate
 * unread-count flow decides whether the read-all button in the list's top bar is enabled. The
 * small icon, title and top-bar composables are reused by both pages and by the preview.
 */
package th.co.jalnevia.bullvpn.ui.notification

import android.app.Activity
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Badge
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import coil3.compose.AsyncImage
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import kotlinx.coroutines.launch
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.api.Notification
import th.co.jalnevia.bullvpn.models.NotificationEvent
import th.co.jalnevia.bullvpn.models.NotificationWrapper
import th.co.jalnevia.bullvpn.ui.base.AppScaffold
import th.co.jalnevia.bullvpn.ui.base.BaseErrorHandler
import th.co.jalnevia.bullvpn.ui.base.BaseMessageHandler
import th.co.jalnevia.bullvpn.ui.theme.BullVPNTheme
import th.co.jalnevia.bullvpn.utils.TextConverter

/**
 * Hosts both pages and wires the view model's flows into them. It casts LocalContext to Activity,
 * so it must be composed inside an Activity or the cast throws ClassCastException. The modifier
 * parameter is passed only to the detail page; the list page builds its own modifier from the
 * scaffold padding.
 */
@Composable
fun NotificationScreen(
    modifier: Modifier = Modifier,
    viewModel: NotificationViewModel,
    onReadAllNotificationsClick: () -> Unit,
    onForceUpdate: () -> Unit
) {
    // The initial value is an empty list, so until the flow first emits, NotificationList sees no
    // items and shows the empty-state view.
    val notificationWrapperList by viewModel.notificationWrapper.collectAsState(initial = emptyList())
    val img by viewModel.img.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val context = LocalContext.current
    // The back button, the Close event and the error strings below all go through this Activity.
    val activity = context as Activity
    val coroutineScope = rememberCoroutineScope()
    // The controller is remembered per composition of this screen, so the back stack between list
    // and detail lives only inside this screen.
    val navController = rememberNavController()
    val snackbarHostState = remember { SnackbarHostState() }
    // This is a MutableState rather than a delegated var so the same holder can be handed to the
    // collector below, which writes to it while the IconButton reads it.
    val isReadAllEnabled = remember { mutableStateOf(true) }
    // The LaunchedEffect below is keyed on Unit and never restarts. Reading the activity through
    // this updated state lets it use the current Activity, not the one captured on first launch.
    val currentContext by rememberUpdatedState(activity)

    // The collector runs once for as long as the screen is composed. Each event is handled before
    // the next one is taken.
    LaunchedEffect(Unit) {
        // showSnackbar suspends until the snackbar is dismissed. Launching it in a separate
        // coroutine keeps this collector free to handle later events, such as navigation, without
        // waiting. NavigateToDetail and Detail both push the same detail route.
        viewModel.notificationEvent.collect { event ->
            when (event) {
                is NotificationEvent.ShowMessage -> coroutineScope.launch {
                    snackbarHostState.showSnackbar(event.message)
                }
                is NotificationEvent.NavigateToDetail -> navController.navigate(NotificationDetail(event.detail))
                is NotificationEvent.Close -> currentContext.finish()
                is NotificationEvent.Detail -> navController.navigate(NotificationDetail(event.detail))
                is NotificationEvent.Error -> coroutineScope.launch {
                    // Error events carry a string resource id, which is resolved here through the
                    // Activity's resources.
                    snackbarHostState.showSnackbar(currentContext.getString(event.errorRes))
                }
            }
        }
    }

    // Read-all stays enabled only while the unread count is above zero; before the first value
    // arrives it keeps its initial true. Each count also updates the unread-news notification.
    LaunchedEffect(Unit) {
        viewModel.updateUnreadNoti.collect(NewsCountCollector(isReadAllEnabled))
    }

    // Both routes are typed objects. NotificationDetail carries the detail HTML string as its
    // navigation argument, so the detail page needs nothing else from the list.
    NavHost(
        navController = navController,
        startDestination = NotificationList
    ) {
        composable<NotificationList> {
            // The loading overlay, the error handler and the message handler all share the one
            // snackbarHostState that the event collector above also uses.
            AppScaffold(
                isLoading = isLoading,
                snackbarHostState = snackbarHostState,
                topBar = {
                    NotificationTopBar(
                        onBackButtonClick = { activity.finish() },
                        actions = {
                            IconButton(
                                onClick = onReadAllNotificationsClick,
                                enabled = isReadAllEnabled.value
                            ) {
                                NotificationMenuIcon()
                            }
                        }
                    )
                },
                uiEffects = {
                    BaseErrorHandler(
                        errorFlow = viewModel.errorEvent,
                        snackbarHostState = snackbarHostState,
                        onForceUpdate = onForceUpdate
                    )
                    BaseMessageHandler(
                        messageFlow = viewModel.messageEvent,
                        snackbarHostState = snackbarHostState
                    )
                },
                content = { innerPadding ->
                    NotificationList(
                        modifier = Modifier
                            .padding(innerPadding)
                            .fillMaxSize(),
                        image = img,
                        notificationWrapperList = notificationWrapperList,
                        onItemClick = { notification ->
                            viewModel.onItemClick(notification)
                            navController.navigate(NotificationDetail(notification.detail))
                        }
                    )
                }
            )
        }
        composable<NotificationDetail> {
            // The detail string is read back from the route arguments, so it survives recreation
            // of the back stack entry.
            val detail = it.toRoute<NotificationDetail>().detail
            // The style is read from the view model on each composition of this page and is not
            // passed through the route.
            val style = viewModel.style
            NotificationItemDetail(
                modifier = modifier,
                detail = detail,
                style = style,
                onBackButtonClick = {
                    navController.navigateUp()
                }
            )
        }
    }
}

/**
 * Builds one scrolling list: an optional image header as the first item, then one card per
 * wrapper. When the list is empty, the empty-state view is drawn under the LazyColumn. A non-null
 * image still shows even when there are no notifications.
 */
@Composable
fun NotificationList(
    modifier: Modifier = Modifier,
    image: String?,
    notificationWrapperList: List<NotificationWrapper>,
    onItemClick: (Notification) -> Unit
) {
    Column(
        modifier = modifier
    ) {
        LazyColumn(
            contentPadding = PaddingValues(horizontal = 20.dp)
        ) {
            if (image != null) {
                item {
                    val context = LocalContext.current
                    // The disk cache is disabled for this image, so a new start loads it again
                    // rather than reusing a stored copy. The memory cache policy is left at Coil's
                    // default.
                    val imgRequest = ImageRequest.Builder(context)
                        .data(image)
                        .diskCachePolicy(CachePolicy.DISABLED)
                        .build()
                    AsyncImage(
                        model = imgRequest,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.FillWidth
                    )
                    // The divider belongs to the same lazy item as the image, so it appears only
                    // when the image does.
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = 15.dp),
                        color = Color.White.copy(alpha = 0.2f)
                    )
                }
            }
            // No key is given, so items are tracked by position. Inserting at the top shifts the
            // state of every row below it.
            items(notificationWrapperList) { notificationWrapper ->
                NotificationItem(
                    notificationWrapper = notificationWrapper,
                    onItemClick = onItemClick
                )
            }
        }
        if (notificationWrapperList.isEmpty()) {
            EmptyNotification()
        }
    }
}

/**
 * The whole card is clickable and hands the inner Notification, not the wrapper, to onItemClick.
 * The read flag is kept on the wrapper and is used only for the badge.
 */
@Composable
fun NotificationItem(
    modifier: Modifier = Modifier,
    notificationWrapper: NotificationWrapper,
    onItemClick: (Notification) -> Unit
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onItemClick(notificationWrapper.notification) },
        shape = RoundedCornerShape(8.dp),
        colors = CardColors(
            containerColor = colorResource(R.color.card_bg),
            contentColor = Color.White,
            disabledContainerColor = colorResource(R.color.card_bg),
            disabledContentColor = Color.White
        )
    ) {
        Row(modifier = Modifier.padding(horizontal = 15.dp, vertical = 8.dp)) {
            Box {
                Icon(painterResource(id = R.drawable.ic_bell), contentDescription = null)
                // An unread item gets a small badge at the top-left of the bell. A read item shows
                // the plain bell.
                if (!notificationWrapper.read) {
                    Badge(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(2.5.dp)
                    )
                }
            }
            NotificationInfo(
                modifier = Modifier.padding(start = 15.dp),
                notification = notificationWrapper.notification
            )
        }
    }
}

/**
 * Both title and content go through TextConverter.decodeSpecialChar before display. The content is
 * cut to two lines with an ellipsis, and the full text appears only on the detail page.
 */
@Composable
fun NotificationInfo(
    modifier: Modifier = Modifier,
    notification: Notification,
) {
    Column(modifier = modifier) {
        Text(
            text = TextConverter.decodeSpecialChar(notification.title),
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = TextConverter.decodeSpecialChar(notification.content),
            modifier = Modifier.padding(top = 10.dp),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/**
 * Shows the notification body as HTML inside a white card under the shared top bar. The WebView is
 * created once by the factory. Update runs on the first composition and again whenever style or
 * detail change, and each run reloads the whole page.
 */
@Composable
fun NotificationItemDetail(
    modifier: Modifier = Modifier,
    detail: String,
    style: String,
    onBackButtonClick: () -> Unit
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            NotificationTopBar(
                onBackButtonClick = onBackButtonClick
            )
        },
        containerColor = Color.Transparent,
        contentColor = Color.White
    ) { innerPadding ->
        Card(
            modifier = Modifier
                .padding(innerPadding)
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors().copy(
                containerColor = Color.White,
                contentColor = Color.Black
            ),
        ) {
            AndroidView(
                factory = {
                    WebView(it).apply {
                        // A transparent WebView lets the card's white container colour show behind
                        // the page.
                        setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    }
                },
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth(),
                update = {
                    it.loadDataWithBaseURL(
                        null,
                        genHtml(style, detail),
                        "text/html",
                        "UTF-8",
                        null
                    )
                }
            )
        }
    }
}

// Wraps the notification body in an HTML page with the given CSS
private fun genHtml(style: String, body: String) = """
            <html>
                <head>
                    <style type="text/css">
                        $style
                    </style>
                </head>
                <body>
                    $body
                </body>
            </html>
        """

/**
 * Shared top bar for the list, the detail page and the preview. The container is transparent so
 * whatever sits behind the scaffold shows through. Actions default to empty, and only the list
 * page passes the read-all button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationTopBar(
    modifier: Modifier = Modifier,
    onBackButtonClick: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
) {
    CenterAlignedTopAppBar(
        title = { NotificationTopBarTitle() },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackButtonClick) {
                NotificationBackIcon()
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors().copy(
            containerColor = Color.Transparent,
            navigationIconContentColor = Color.White,
            titleContentColor = Color.White
        )
    )
}


/**
 * Centres the empty-state content horizontally and places it slightly above the vertical centre.
 * With a vertical bias of -0.3f, a 1000px-tall box and 200px of content, the top offset is 400 ×
 * (1 - 0.3) = 280px, against 400px when centred.
 */
@Composable
fun EmptyNotification(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = BiasAlignment(0f, -0.3f)
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 50.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The illustration is drawn at a quarter of its opacity so it reads as a background
            // hint rather than content.
            Image(
                painter = painterResource(R.drawable.ic_empty_noti),
                contentDescription = null,
                modifier = Modifier.size(138.dp),
                alpha = 0.25f
            )
            Text(
                text = stringResource(R.string.no_noti_now),
                modifier = Modifier.padding(top = 23.dp),
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(R.string.no_noti_detail),
                modifier = Modifier.padding(top = 13.dp),
                color = Color.White,
                textAlign = TextAlign.Center,

            )
        }
    }
}

/**
 * Renders the list page for each list supplied by NotificationPreviewParameterProvider. It passes
 * a null image, so no header appears, and ignores taps.
 */
@Preview
@Composable
private fun NotificationListPreview(
    @PreviewParameter(
        NotificationPreviewParameterProvider::class
    ) notificationList: List<NotificationWrapper>
) {
    BullVPNTheme {
        val snackbarHostState = remember { SnackbarHostState() }
        AppScaffold(
            isLoading = false,
            snackbarHostState = snackbarHostState,
            topBar = {
                NotificationPreviewTopBar()
            },
            uiEffects = {
                NotificationPreviewBottomBar()
            },
            content = { innerPadding ->
                NotificationList(
                    modifier = Modifier
                        .padding(innerPadding)
                        .fillMaxSize(),
                    image = null,
                    notificationWrapperList = notificationList,
                    onItemClick = {}
                )
            }
        )
    }
}

@Composable
fun NotificationMenuIcon() {
    // The read-all button has no text label, so this string is the button's only accessible
    // description.
    Icon(Icons.Filled.Done, contentDescription = stringResource(R.string.confirm_read_all_messages))
}

@Composable
fun NotificationTopBarTitle() {
    // The title text comes from the string resource tutorial_notification_title.
    Text(stringResource(R.string.tutorial_notification_title))
}

@Composable
fun NotificationBackIcon() {
    // The back arrow is treated as decorative, so it has no content description.
    Icon(painterResource(R.drawable.ic_back), contentDescription = null)
}

/**
 * The list's top bar with a back button that does nothing.
 */
@Composable
fun NotificationPreviewTopBar() {
    NotificationTopBar(onBackButtonClick = {})
}

/**
 * Fills the preview's effects slot with nothing.
 */
@Composable
fun NotificationPreviewBottomBar() {
}

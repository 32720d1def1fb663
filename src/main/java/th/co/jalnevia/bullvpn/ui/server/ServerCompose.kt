/*
 * Renders the server-picker list in Jetpack Compose. The first ServerScreen reads the category
 * lists and two expand flags from ServerViewModel and passes them, with the view model's methods
 * as callbacks, to the second ServerScreen. That second overload builds a single LazyColumn in
 * this order: an optional private section, the favorites section, a default-selection banner, then
 * each country followed by its servers when that country is expanded. HeaderItem, CountryItem,
 * ServerItem and EmptyFavoriteItem draw the rows and send taps back up through the callbacks. The
 * on-screen rectangle of the first country row is reported through onFirstCountryPositioned.
 */
package th.co.jalnevia.bullvpn.ui.server

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.entity.Server
import th.co.jalnevia.bullvpn.entity.ServerCategory
import th.co.jalnevia.bullvpn.entity.SimpleCountry
import th.co.jalnevia.bullvpn.entity.UserType
import th.co.jalnevia.bullvpn.models.CountryUI
import th.co.jalnevia.bullvpn.models.ServerUI
import th.co.jalnevia.bullvpn.utils.CountryUtils

@Composable
fun ServerScreen(
    modifier: Modifier = Modifier,
    viewModel: ServerViewModel,
    onFirstCountryPositioned: (Rect) -> Unit = {}
) {
    // The default ServerCategory() is shown until the LiveData holds a value, so the list can
    // compose before any data has arrived.
    val serverCategory by viewModel.serverCategoryAvailable.observeAsState(ServerCategory())
    val isFavoriteExpand by viewModel.isFavoriteExpand.collectAsState()
    val isPrivateExpand by viewModel.isPrivateExpand.collectAsState()

    // The three state values above are observed, so a change recomposes the screen, but
    // viewModel.selectedCountry is read directly here and not through observeAsState or
    // collectAsState.
    ServerScreen(
        modifier = modifier,
        serverCategory = serverCategory,
        toggleExpand = viewModel::toggleExpand,
        toggleFavorite = viewModel::toggleFavorite,
        isPrivateExpand = isPrivateExpand,
        togglePrivateExpand = viewModel::togglePrivateExpand,
        isFavoriteExpand = isFavoriteExpand,
        toggleFavoriteExpand = viewModel::toggleFavoriteExpand,
        onCountrySelected = viewModel::selectCountry,
        onServerSelected = viewModel::onServerSelect,
        currentServer = viewModel.selectedCountry,
        onFirstCountryPositioned = onFirstCountryPositioned
    )
}

@Composable
fun ServerScreen(
    modifier: Modifier = Modifier,
    serverCategory: ServerCategory,
    toggleExpand: (String) -> Unit,
    toggleFavorite: (String) -> Unit,
    isPrivateExpand: Boolean,
    togglePrivateExpand: () -> Unit,
    isFavoriteExpand: Boolean,
    toggleFavoriteExpand: () -> Unit,
    onCountrySelected: (String) -> Unit,
    onServerSelected: (Server, Boolean) -> Unit,
    currentServer: SimpleCountry?,
    onFirstCountryPositioned: (Rect) -> Unit = {}
) {
    // Keyed on the country list, this is computed again only when that list changes; with an empty
    // list it is null, so no row matches below and onFirstCountryPositioned is never called.
    val firstCountryAbbr = remember(serverCategory.normalServer) {
        serverCategory.normalServer.firstOrNull()?.abbr
    }
    LazyColumn(
        modifier = modifier.padding(top = 15.dp),
        contentPadding = PaddingValues(start = 8.dp, end = 8.dp, bottom = 15.dp)
    ) {
        // The private section, header included, appears only when at least one private server
        // exists; its rows show only while isPrivateExpand is true.
        if (serverCategory.privateServer.isNotEmpty()) {
            item {
                HeaderItem(
                    text = stringResource(R.string.private_servers),
                    expandable = true,
                    isExpand = isPrivateExpand,
                    toggleExpand = togglePrivateExpand
                )
            }
            if (isPrivateExpand) {
                // Each row is keyed by server IP, so the LazyColumn keeps item identity when the
                // list changes.
                items(
                    serverCategory.privateServer,
                    key = { it.server.ip }
                ) { item ->
                    ServerItem(
                        serverUI = item,
                        onSelected = onServerSelected,
                        isHighlight = item.server.ip == currentServer?.ip
                    )
                }
            }
        }
        // Unlike the private section, the favorites header is always shown, even when there are no
        // favorites.
        item {
            HeaderItem(
                text = stringResource(R.string.favorite_servers),
                expandable = true,
                isExpand = isFavoriteExpand,
                toggleExpand = toggleFavoriteExpand
            )
        }

        if (isFavoriteExpand) {
            // When expanded with no favorites, a single hint row takes the place of the list, so
            // the section never looks blank.
            if (serverCategory.favoriteServer.isNotEmpty()) {
                // The "fav-" prefix keeps these keys separate from the plain-IP keys in the
                // country sections, since a favorite server can also appear under its country and
                // LazyColumn keys must be unique.
                items(
                    serverCategory.favoriteServer,
                    key = { "fav-${it.server.ip}" }
                ) { item ->
                    ServerItem(
                        serverUI = item,
                        showFavoriteButton = true,
                        toggleFavorite = { toggleFavorite(item.server.name) },
                        onSelected = onServerSelected,
                        isHighlight = item.server.ip == currentServer?.ip
                    )
                }
            } else {
                item {
                    EmptyFavoriteItem()
                }
            }
        }
        item {
            // The content is drawn first, then a vertical gradient with SrcAtop is painted only
            // where that content already has pixels, so the header text, banner text and divider
            // are tinted top to bottom instead of drawn on a coloured box.
            Column(modifier = Modifier.drawWithContent {
                drawContent()
                drawRect(
                    brush = Brush.verticalGradient(
                        0F to Color(0xFF2B5EB9),
                        1F to Color(0xFF2C599B),
                        startY = 1F,
                        endY = size.height
                    ),
                    blendMode = BlendMode.SrcAtop
                )
            }) {
                HeaderItem(
                    text = stringResource(R.string.default_selection),
                    expandable = false
                )
                val context = LocalContext.current
                // The locale tag is turned into a resource-name prefix, for example "en-US"
                // becomes "en_US", and the lookup below searches for a string named
                // "en_US_default".
                val locale = context.resources.configuration.locale

                @SuppressLint("DiscouragedApi")
                val ref = locale.toLanguageTag().replace("-", "_")
                val btnText = stringResource(R.string.auto_server).split(" ")
                // getIdentifier returns 0 when no resource has that name, so any locale without
                // its own "<tag>_default" string falls back to R.string.en_default.
                val defaultId = context.resources.
                    getIdentifier("${ref}_default", "string", context.packageName)
                val defaultLocation =
                    defaultId.takeIf { it != 0 } ?: R.string.en_default
                // The whole message uses one bold colour span, which pop() closes after the
                // location text.
                val msg = buildAnnotatedString {
                    pushStyle(
                        SpanStyle(
                            color = colorResource(R.color.blue_green_600),
                            fontWeight = FontWeight.Bold
                        )
                    )
                    // A line break goes in only before the word at index 1, so a two-word label
                    // such as "Auto Server" becomes "Auto" then "Server" on the next line,
                    // followed by a space and the localized default location.
                    btnText.forEachIndexed { index, word ->
                        if (index == 1) {
                            appendLine()
                        }
                        append(word)
                    }
                    append(" ")
                    append(stringResource(defaultLocation))
                    pop()
                }
                Text(
                    modifier = Modifier.padding(horizontal = 35.dp),
                    text = msg,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                )
                HorizontalDivider(color = Color.White.copy(alpha = 0.2f))
            }
        }

        // Each country is its own item keyed by its abbreviation, and its servers follow it
        // directly as separate items when its isExpand is true. The expand state therefore comes
        // from the data and is changed only through toggleExpand.
        serverCategory.normalServer.forEach { item ->
            item(key = item.abbr) {
                CountryItem(
                    countryUI = item,
                    toggleExpand = { toggleExpand(item.abbr) },
                    onCountrySelected = onCountrySelected,
                    onPositioned = if (item.abbr == firstCountryAbbr) onFirstCountryPositioned else null
                )
            }
            if (item.isExpand) {
                items(
                    item.serverList,
                    key = { it.server.ip }
                ) { unfolded ->
                    ServerItem(
                        serverUI = unfolded,
                        onSelected = onServerSelected,
                        isHighlight = unfolded.server.ip == currentServer?.ip
                    )
                }
            }
        }

    }
}

/**
 * Draws a section header row between white dividers. An expandable header has a caret button that
 * calls toggleExpand, and its caret points down while isExpand is true.
 */
@Composable
fun HeaderItem(
    modifier: Modifier = Modifier,
    text: String,
    expandable: Boolean,
    isExpand: Boolean = true,
    toggleExpand: (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null
) {
    // isExpand defaults to true, so a non-expandable header always draws its bottom divider.
    Column(modifier) {
        HorizontalDivider(color = Color.White.copy(alpha = 0.2f))
        Row(
            Modifier.height(50.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (expandable) {
                IconButton(onClick = { toggleExpand?.invoke() }) {
                    Icon(
                        painter = painterResource(id = if (isExpand) R.drawable.ic_caret_down else R.drawable.ic_caret_right),
                        contentDescription = null,
                        modifier = Modifier.height(12.dp),
                        tint = Color.White
                    )
                }
            }
            leadingIcon?.invoke()
            // Without a caret button or leading icon, 48dp of padding takes the place of the
            // missing button (Material's 48dp minimum touch size), so all header labels start at
            // the same x.
            Text(
                text = text,
                modifier = Modifier
                    .then(
                        if (expandable || leadingIcon != null)
                            Modifier
                        else
                            Modifier.padding(start = 48.dp)
                    )
                    .weight(1f),
                color = Color.White,
                fontSize = 14.sp
            )
        }
        if (isExpand) {
            HorizontalDivider(color = Color.White.copy(alpha = 0.2f))
        }
    }
}

/**
 * Draws a 55dp country row with caret, flag and name. Tapping the row selects the country, while
 * the caret button only toggles expansion.
 */
@Composable
fun CountryItem(
    modifier: Modifier = Modifier,
    countryUI: CountryUI,
    toggleExpand: () -> Unit,
    onCountrySelected: (String) -> Unit,
    onPositioned: ((Rect) -> Unit)? = null
) {
    val context = LocalContext.current
    // The flag drawable ID comes from CountryUtils and is passed straight to painterResource.
    val flagId = CountryUtils.getCountryFlag(context, countryUI.abbr)
    val density = LocalDensity.current
    // The reported rectangle is moved up by 18dp, converted to pixels with the current density.
    val offsetPx = with(density) { 18.dp.toPx() }
    val onPositionedModifier = if (onPositioned != null) {
        // This runs again every time the row's global position changes, such as while the list
        // scrolls. At density 2, a row at screen y=500 with height 110px (55dp) is reported with
        // top 464 and bottom 574.
        Modifier.onGloballyPositioned { layoutCoordinates ->
            val position = layoutCoordinates.positionOnScreen()
            val rect = Rect(
                left = position.x,
                top = position.y - offsetPx,
                right = position.x + layoutCoordinates.size.width,
                bottom = position.y - offsetPx + layoutCoordinates.size.height
            )
            onPositioned(rect)
        }
    } else {
        Modifier
    }
    // The position modifier comes before clickable, so it measures the full-width, 55dp-high row.
    Row(
        modifier
            .fillMaxWidth()
            .height(55.dp)
            .then(onPositionedModifier)
            .clickable {
                onCountrySelected(countryUI.abbr)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = toggleExpand) {
            Icon(
                painter = painterResource(
                    id = if (countryUI.isExpand) R.drawable.ic_caret_down else R.drawable.ic_caret_right
                ),
                contentDescription = null,
                modifier = Modifier.height(12.dp),
                tint = Color.White
            )
        }
        Image(
            painter = painterResource(id = flagId),
            contentDescription = countryUI.name,
            modifier = Modifier.width(30.dp),
            contentScale = ContentScale.FillWidth
        )
        Text(
            text = countryUI.name,
            modifier = Modifier
                .padding(start = 20.dp)
                .weight(1f),
            color = Color.White,
            fontSize = 14.sp
        )
    }
}

/**
 * Draws one server row with a type icon, the server name and an optional heart button. Tapping the
 * row sends the Server and its private flag to onSelected.
 */
@Composable
fun ServerItem(
    modifier: Modifier = Modifier,
    serverUI: ServerUI,
    showFavoriteButton: Boolean = false,
    toggleFavorite: (() -> Unit)? = null,
    onSelected: (Server, Boolean) -> Unit,
    isHighlight: Boolean
) {
    // Private takes priority over user type. Otherwise a Pay user type shows the premium icon, and
    // every other type shows the trial icon.
    val icon =
        if (serverUI.isPrivate) R.drawable.ic_private else if (serverUI.server.userType == UserType.Pay) R.drawable.ic_premium else R.drawable.ic_trial
    // The private icon is drawn larger, but both sizes sit centred in the fixed 25dp box below, so
    // server names line up whichever icon a row shows.
    val iconSize =
        if (serverUI.isPrivate) 25.dp else 20.dp
    Row(
        modifier
            .height(50.dp)
            .clickable {
                onSelected(serverUI.server, serverUI.isPrivate)
            }
            .background(
                if (isHighlight)
                    colorResource(R.color.selected_item)
                else
                    Color.Transparent
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(start = 55.dp)
                .size(25.dp),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(iconSize)
            )
        }
        Text(
            text = serverUI.server.name,
            modifier = Modifier
                .padding(start = 24.dp)
                .weight(1f),
            color = Color.White,
            fontSize = 14.sp
        )
        // Only the favorites section passes true here. The heart colour shows the current favorite
        // state, and toggleFavorite is nullable, so with no callback a tap does nothing.
        if (showFavoriteButton) {
            IconButton(onClick = { toggleFavorite?.invoke() }) {
                Icon(
                    painter = painterResource(R.drawable.ic_heart),
                    contentDescription = null,
                    modifier = Modifier.width(24.dp),
                    tint = colorResource(
                        if (serverUI.isFavorite)
                            R.color.favorite_server
                        else
                            R.color.not_favorite_server
                    )
                )
            }
        }
    }

}

/**
 * Shows a centred hint, with a heart icon inside the text, when the favorites list is empty.
 */
@Composable
fun EmptyFavoriteItem(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier
            .padding(vertical = 10.dp)
            .heightIn(min = 50.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The style pushed here is never popped, which is harmless because it is meant to cover
        // the whole hint.
        val text = buildAnnotatedString {
            pushStyle(
                SpanStyle(
                    color = colorResource(R.color.blue_green_600),
                    fontWeight = FontWeight.Bold
                )
            )
            append("Tap the  ")
            // This ID must match the key in inlineContent below; otherwise Text has nothing to
            // draw in the placeholder slot.
            appendInlineContent("favoriteIconId")
            append("  to add your love servers.")
        }
        val inlineContent = mapOf(
            Pair(
                "favoriteIconId",
                InlineTextContent(
                    Placeholder(2.em, 2.em, PlaceholderVerticalAlign.Center)
                ) {
                    val iconColor =
                        colorResource(id = R.color.favorite_server)
                    Icon(
                        painter = painterResource(id = R.drawable.ic_heart),
                        contentDescription = "Favorite Heart Icon",
                        tint = iconColor
                    )
                }
            )
        )


        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 30.dp),
            inlineContent = inlineContent
        )
    }
}

/**
 * Preview sample: only the third list given to ServerCategory, the country list, has an entry,
 * holding one trial server. The favorites section is expanded with no favorites, so the
 * empty-favorites hint is shown.
 */
@Preview(showBackground = true)
@Composable
private fun ServerScreenPreview() {
    ServerScreen(
        serverCategory = ServerCategory(
            listOf(),
            listOf(),
            listOf(
                CountryUI(
                    "th", "thailand", listOf(
                        ServerUI(
                            Server(
                                "thailand 1",
                                "thailand",
                                UserType.Trial,
                                false,
                                true,
                                true,
                                "0.0.0.0",
                                null,
                                false
                            ), false
                        )
                    ), true
                )
            )
        ),
        toggleExpand = {},
        toggleFavorite = {},
        isPrivateExpand = false,
        togglePrivateExpand = {},
        isFavoriteExpand = true,
        toggleFavoriteExpand = {},
        onCountrySelected = {},
        onServerSelected = { _, _ -> },
        currentServer = SimpleCountry("th", null)
    )
}

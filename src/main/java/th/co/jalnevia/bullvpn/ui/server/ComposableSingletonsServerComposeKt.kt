/*
 * Reusable composable lambdas for a server list: a full-width placeholder row for empty
 * favourites, a fixed "server" header with a world icon, and a rounded heart badge. The two item
 * lambdas run in a LazyItemScope, so they can only be emitted as lazy list items; the icon lambdas
 * can go anywhere.
 */
package th.co.jalnevia.bullvpn.ui.server

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.ui.theme.RobinEggBlue400

// Composable lambdas shared by the server list screen.
internal object ComposableSingletonsServerComposeKt {
    /**
     * fillParentMaxWidth matches the lazy list's width, not just this item's.
     */
    internal val emptyFavoriteItem: @Composable LazyItemScope.() -> Unit = {
        EmptyFavoriteItem(modifier = Modifier.fillParentMaxWidth())
    }
    /**
     * worldIcon is read only when this lambda runs, once the object is fully initialised.
     */
    internal val serverHeaderItem: @Composable LazyItemScope.() -> Unit = {
        HeaderItem(text = stringResource(id = R.string.server), expandable = false, isExpand = false, leadingIcon = worldIcon)
    }
    /**
     * A fixed 48 dp box centres the 22 dp glyph.
     */
    internal val worldIcon: @Composable () -> Unit = {
        Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
            Icon(painterResource(id = R.drawable.ic_world), contentDescription = null, modifier = Modifier.size(22.dp), tint = Color.White)
        }
    }
    /**
     * The box fills its caller's size and the heart takes 45% of it, e.g. 9 dp in a 20 dp slot.
     */
    internal val favoriteHeartIcon: @Composable (String) -> Unit = {
        Box(Modifier.fillMaxSize().background(RobinEggBlue400, RoundedCornerShape(5.dp)).border(width = 1.dp, Color(4278242246), RoundedCornerShape(5.dp)), contentAlignment = Alignment.Center) {
            Icon(painterResource(id = R.drawable.ic_heart), contentDescription = null, modifier = Modifier.fillMaxSize(0.45f), tint = Color(4294938768))
        }
    }
}

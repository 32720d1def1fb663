/*
 * Holds two Compose lambdas as top-level values: a preview of the VPN-permission-denied screen
 * with a do-nothing click handler, and centered white text for a got-it action.
 */
@file:Suppress("ktlint:standard:function-naming")

package th.co.jalnevia.bullvpn.ui.vpn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import th.co.jalnevia.bullvpn.R

internal val vpnPermissionDeniedScreenPreview: @Composable () -> Unit = {
    VpnPermissionDeniedScreen(
        onGotItClick = remember { { } },
    )
}

/**
 * The RowScope receiver lets this fill content slots that take a row-scoped lambda; the text comes
 * from the got_it string resource.
 */
internal val gotItButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.got_it),
        style =
            TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
                lineHeight = 21.sp,
            ),
    )
}

/*
 * Draws one snackbar's data as a white rounded card with black content, holding a small logo
 * followed by the message text. Because it takes SnackbarData, it matches the per-snackbar content
 * slot of a Material3 snackbar host. Only visuals.message is read, so any action label or dismiss
 * action in the data is not shown.
 */
package th.co.jalnevia.bullvpn.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import th.co.jalnevia.bullvpn.R

/**
 * Public, unlike the other samples, so other code can pass it where a snackbar content lambda is
 * expected.
 */
val SnackbarSample = @Composable { it: SnackbarData ->
    Card(
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White,
            contentColor = Color.Black,
        ),
        elevation = CardDefaults.elevatedCardElevation(
            defaultElevation = 6.dp
        ),
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With contentDescription null, accessibility services skip the logo and read only the
            // message.
            Image(painter = painterResource(R.drawable.logo_bullvpn_small),
                contentDescription = null,
                modifier = Modifier.height(24.dp))
            // The gap between logo and text comes from a dimension resource, so it is set outside
            // this code.
            Text(it.visuals.message,
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.snack_bar_drawable_padding)))
        }
    }
}

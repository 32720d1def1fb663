/*
 * Three Material 3 buttons that share an 8 dp rounded shape and a label looked up from a string
 * resource id. Each one copies the theme's default button colors and overrides only the container
 * and content colors, so any color it leaves unset keeps the theme value. They differ in their
 * color schemes and in whether a disabled state can be shown.
 */
package th.co.jalnevia.bullvpn.ui.component

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import th.co.jalnevia.bullvpn.ui.theme.BullVPNTheme
import th.co.jalnevia.bullvpn.ui.theme.RobinEggBlue200
import th.co.jalnevia.bullvpn.ui.theme.RobinEggBlue400
import th.co.jalnevia.bullvpn.ui.theme.Orange400

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: Int,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(8.dp)
    // When disabled, the text stays blue but the container lightens to RobinEggBlue200, so a
    // disabled PrimaryButton looks different, unlike UpgradeButton.
    val buttonColor = ButtonDefaults.buttonColors().copy(
        containerColor = Color.White,
        contentColor = RobinEggBlue400,
        disabledContentColor = RobinEggBlue400,
        disabledContainerColor = RobinEggBlue200,
    )
    Button(onClick = onClick, modifier = modifier, enabled = enabled, shape = shape, colors = buttonColor) {
        // The text parameter is a resource id, not a string; an id with no string resource throws
        // when this composes.
        Text(text = stringResource(id = text))
    }

}

@Preview
@Composable
private fun PrimaryButtonPreview() {
    BullVPNTheme {
    }
}

@Composable
fun UserTypeButton(
    modifier: Modifier = Modifier,
    text: Int,
    isPay: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(8.dp)
    val buttonColor = ButtonDefaults.buttonColors().copy(
        containerColor = if (isPay) Color.White else Orange400,
        contentColor = if (isPay) RobinEggBlue400 else Color.White,
    )
    // No enabled argument is passed, so this button is always clickable.
    Button(onClick = onClick, modifier = modifier, shape = shape, colors = buttonColor) {
        Text(text = stringResource(id = text))
    }

}


@Composable
fun UpgradeButton(
    modifier: Modifier = Modifier,
    text: Int,
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    val shape = RoundedCornerShape(8.dp)
    // Disabled colors match the enabled ones, so when enabled is false the button looks the same
    // but ignores clicks.
    val buttonColor = ButtonDefaults.buttonColors().copy(
        containerColor = Orange400,
        contentColor = Color.White,
        disabledContentColor = Color.White,
        disabledContainerColor = Orange400,
    )
    Button(onClick = onClick, modifier = modifier, enabled = enabled, shape = shape, colors = buttonColor) {
        Text(text = stringResource(id = text))
    }

}

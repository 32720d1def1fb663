/*
 * Wraps Material 3's OutlinedTextField with a fixed shape and fixed colours, and passes every
 * other argument through unchanged.
 */
package th.co.jalnevia.bullvpn.ui.component

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import th.co.jalnevia.bullvpn.ui.theme.RobinEggBlue200
import th.co.jalnevia.bullvpn.ui.theme.RobinEggBlue400

/**
 * The app's text field: dark text on a white box, outlined in blue while focused. A disabled
 * field keeps its text readable but takes no input.
 */
@Composable
fun DefaultTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    placeholder: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLines: Int = Int.MAX_VALUE,
) {
    // singleLine is set only when maxLines is 1, and then the text scrolls sideways instead of
    // wrapping. The default Int.MAX_VALUE lets the field grow, and maxLines 3 gives a multi-line
    // field capped at three lines. Unfocused and disabled borders are transparent, so an outline
    // appears only on focus. A disabled field's fill changes from white to RobinEggBlue200.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        placeholder = placeholder,
        trailingIcon = trailingIcon,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = maxLines == 1,
        maxLines = maxLines,
        shape = RoundedCornerShape(8.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Color.Black,
            unfocusedTextColor = Color.Black,
            disabledTextColor = Color.DarkGray,
            focusedContainerColor = Color.White,
            unfocusedContainerColor = Color.White,
            disabledContainerColor = RobinEggBlue200,
            focusedBorderColor = RobinEggBlue400,
            unfocusedBorderColor = Color.Transparent,
            disabledBorderColor = Color.Transparent,
            cursorColor = RobinEggBlue400,
        ),
    )
}

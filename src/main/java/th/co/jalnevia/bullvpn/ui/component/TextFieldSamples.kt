/*
 * Places two DefaultTextField calls in a Column, one enabled and one disabled, each wired to its
 * own placeholder and trailing-icon lambdas declared below. Those lambdas read string and drawable
 * resources and are @Composable, so they can only be invoked during composition.
 */
package th.co.jalnevia.bullvpn.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import th.co.jalnevia.bullvpn.R

/**
 * Enabled and disabled fields share the same value, so only enabled and the slot lambdas tell
 * them apart.
 */
private val TextFieldSample = @Composable {
    Column {
        DefaultTextField(
            value = "test",
            onValueChange = {},
            placeholder = TextFieldPlaceholder,
            trailingIcon = TextFieldTrailingIcon,
            enabled = true,
        )

        DefaultTextField(
            value = "test",
            onValueChange = {},
            placeholder = TextFieldPlaceholderDisabled,
            trailingIcon = TextFieldTrailingIconDisabled,
            enabled = false,
        )
    }
}

/**
 * Reads the device-name placeholder string from resources each time it is composed.
 */
private val TextFieldPlaceholder = @Composable {
    Text(text = stringResource(R.string.device_name_placeholder))
}

private val TextFieldTrailingIcon = @Composable {
    Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null)
}

/**
 * Same content as TextFieldPlaceholder, but as a separate value it can be changed for the disabled
 * field alone.
 */
private val TextFieldPlaceholderDisabled = @Composable {
    Text(text = stringResource(R.string.device_name_placeholder))
}

/**
 * The close icon has a null contentDescription, so accessibility services do not announce it.
 */
private val TextFieldTrailingIconDisabled = @Composable {
    Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null)
}

/*
 * Stacks the button calls in one Column so each variant shows next to the others. Every onClick is
 * an empty lambda, so tapping any of them does nothing.
 */
package th.co.jalnevia.bullvpn.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

import th.co.jalnevia.bullvpn.R

private val ButtonSample  = @Composable {
    Column {
        PrimaryButton(
            text = R.string.save,
            onClick = {},
        )

        // Only enabled differs from the call above, so this shows the disabled look of the same
        // button.
        PrimaryButton(
            text = R.string.save,
            enabled = false,
            onClick = {},
        )


        UserTypeButton(
            text = R.string.save,
            isPay = true,
            onClick = {},
        )

        UserTypeButton(
            text = R.string.unlock_by_upgrade,
            isPay = false,
            onClick = {},
        )
    }
}

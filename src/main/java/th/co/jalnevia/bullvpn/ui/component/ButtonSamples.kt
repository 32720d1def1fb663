package th.co.jalnevia.bullvpn.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

import th.co.jalnevia.bullvpn.R

/**
 * Shows both buttons in each state: primary enabled and disabled, user-type selected and
 * unselected, stacked in one column.
 */
private val ButtonSample  = @Composable {
    Column {
        PrimaryButton(
            titleId = R.string.save,
            onClick = {},
        )

        PrimaryButton(
            titleId = R.string.save,
            isEnabled = false,
            onClick = {},
        )


        UserTypeButton(
            labelId = R.string.save,
            isSelected = true,
            onClick = {},
        )

        UserTypeButton(
            labelId = R.string.unlock_by_upgrade,
            isSelected = false,
            onClick = {},
        )
    }
}

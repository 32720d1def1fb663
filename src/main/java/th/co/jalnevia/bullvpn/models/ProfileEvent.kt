/*
 * Bundles four callbacks: one receives the edited text, three take no arguments (clear, save,
 * choose profile).
 */
package th.co.jalnevia.bullvpn.models

data class ProfileEvent(
    val onValueChange: (String) -> Unit,
    val onClearButtonClick: () -> Unit,
    val onSaveButtonClick: () -> Unit,
    val onChooseProfileClick: () -> Unit
)

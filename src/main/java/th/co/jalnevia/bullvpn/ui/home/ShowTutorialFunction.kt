/*
 * True only when VPN permission is granted, the tutorial is unshown and no region is selected.
 */
package th.co.jalnevia.bullvpn.ui.home

private class ShowTutorialFunction() {
    operator fun invoke(
        isVpnPermissionGranted: Boolean,
        tutorialShown: Boolean,
        regionSelected: Int?,
    ) = isVpnPermissionGranted && !tutorialShown && regionSelected == null
}

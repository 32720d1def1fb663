/*
 * Loads the selected country into the view model and, only when isStartNow is true, starts
 * connecting right away with the given UI delegate.
 */
package th.co.jalnevia.bullvpn.ui.home

import th.co.jalnevia.bullvpn.vpn.VpnUiDelegate

private class ConnectNewServerCoroutine(
    private val model: HomeViewModel,
    private val isStartNow: Boolean,
    private val uiDelegate: VpnUiDelegate,
) {
    suspend operator fun invoke() {
        model.initSelectedCountry()
        if (isStartNow) {
            model.onConnectButtonClick(uiDelegate)
        }
    }
}

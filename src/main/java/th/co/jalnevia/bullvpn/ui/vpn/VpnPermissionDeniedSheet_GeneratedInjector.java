/*
 * Declares the one method that fills a VpnPermissionDeniedSheet's injected fields.
 */
package th.co.jalnevia.bullvpn.ui.vpn;

public interface VpnPermissionDeniedSheet_GeneratedInjector {
  void injectVpnPermissionDeniedSheet(VpnPermissionDeniedSheet vpnPermissionDeniedSheet);
}

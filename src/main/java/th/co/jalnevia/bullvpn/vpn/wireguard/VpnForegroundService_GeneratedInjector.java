/*
 * Contract through which Dagger injects dependencies into a VpnForegroundService instance.
 */
package th.co.jalnevia.bullvpn.vpn.wireguard;

public interface VpnForegroundService_GeneratedInjector {
  void injectVpnForegroundService(VpnForegroundService vpnForegroundService);
}

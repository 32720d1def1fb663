/*
 * Declares one method through which a VpnActivity is injected.
 */
package th.co.jalnevia.bullvpn.activities;

public interface VpnActivity_GeneratedInjector {
  void injectVpnActivity(VpnActivity vpnActivity);
}

/*
 * Declares the one method that injects a CustomCharonVpnService's fields.
 */
package th.co.jalnevia.bullvpn.vpn.ikev2;

public interface CustomCharonVpnService_GeneratedInjector {
  void injectCustomCharonVpnService(CustomCharonVpnService customCharonVpnService);
}

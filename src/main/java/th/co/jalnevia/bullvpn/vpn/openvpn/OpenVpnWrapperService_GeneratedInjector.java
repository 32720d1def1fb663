/*
 * Declares the one method that injects an OpenVpnWrapperService's fields.
 */
package th.co.jalnevia.bullvpn.vpn.openvpn;

public interface OpenVpnWrapperService_GeneratedInjector {
  void injectOpenVpnWrapperService(OpenVpnWrapperService openVpnWrapperService);
}

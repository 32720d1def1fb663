/*
 * Declares the one hook a component implements to inject IpFragment's members.
 */
package th.co.jalnevia.bullvpn.ui.ip;

public interface IpFragment_GeneratedInjector {
  void injectIpFragment(IpFragment ipFragment);
}

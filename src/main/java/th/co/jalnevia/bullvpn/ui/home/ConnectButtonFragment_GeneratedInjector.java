/*
 * Declares the method a Dagger component implements to inject ConnectButtonFragment.
 */
package th.co.jalnevia.bullvpn.ui.home;

public interface ConnectButtonFragment_GeneratedInjector {
  void injectConnectButtonFragment(ConnectButtonFragment connectButtonFragment);
}

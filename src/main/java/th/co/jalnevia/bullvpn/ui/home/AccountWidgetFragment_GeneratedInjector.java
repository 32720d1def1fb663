/*
 * Declares the method a Dagger component implements to inject AccountWidgetFragment.
 */
package th.co.jalnevia.bullvpn.ui.home;

public interface AccountWidgetFragment_GeneratedInjector {
  void injectAccountWidgetFragment(AccountWidgetFragment accountWidgetFragment);
}

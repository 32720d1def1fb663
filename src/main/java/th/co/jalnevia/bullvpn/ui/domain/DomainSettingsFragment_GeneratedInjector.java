/*
 * Declares the method a Dagger component implements to inject DomainSettingsFragment.
 */
package th.co.jalnevia.bullvpn.ui.domain;

public interface DomainSettingsFragment_GeneratedInjector {
  void injectDomainSettingsFragment(DomainSettingsFragment domainSettingsFragment);
}

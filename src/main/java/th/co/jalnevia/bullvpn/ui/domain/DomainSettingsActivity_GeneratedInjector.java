/*
 * Declares the method a Dagger component implements to inject DomainSettingsActivity.
 */
package th.co.jalnevia.bullvpn.ui.domain;

public interface DomainSettingsActivity_GeneratedInjector {
  void injectDomainSettingsActivity(DomainSettingsActivity domainSettingsActivity);
}

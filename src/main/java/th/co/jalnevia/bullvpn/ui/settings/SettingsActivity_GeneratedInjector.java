/*
 * Declares the hook through which Hilt injects the fields of SettingsActivity.
 */
package th.co.jalnevia.bullvpn.ui.settings;

public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}

/*
 * Declares the one hook a component implements to inject SettingsInfoFragment's members.
 */
package th.co.jalnevia.bullvpn.ui.logs;

public interface SettingsInfoFragment_GeneratedInjector {
  void injectSettingsInfoFragment(SettingsInfoFragment settingsInfoFragment);
}

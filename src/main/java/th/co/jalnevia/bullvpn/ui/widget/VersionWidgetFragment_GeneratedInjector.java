/*
 * Declares the one method that injects a VersionWidgetFragment's fields.
 */
package th.co.jalnevia.bullvpn.ui.widget;

public interface VersionWidgetFragment_GeneratedInjector {
  void injectVersionWidgetFragment(VersionWidgetFragment versionWidgetFragment);
}

/*
 * Supplies SettingViewModel's class name as the lazy map key for its Binds entry.
 */
package th.co.jalnevia.bullvpn.ui.settings;

public final class SettingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingViewModel keepFieldType;

  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.settings.SettingViewModel";
}

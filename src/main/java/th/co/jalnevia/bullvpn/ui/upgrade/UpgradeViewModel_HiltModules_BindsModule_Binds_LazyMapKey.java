/*
 * Names UpgradeViewModel as a string map key; keepFieldType keeps that class referenced.
 */
package th.co.jalnevia.bullvpn.ui.upgrade;

public final class UpgradeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static UpgradeViewModel keepFieldType;

  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.upgrade.UpgradeViewModel";
}

/*
 * Holds the class name used as HomeViewModel's lazy map key for the binds entry.
 */
package th.co.jalnevia.bullvpn.ui.home;

public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.home.HomeViewModel";

  static HomeViewModel keepFieldType;
}

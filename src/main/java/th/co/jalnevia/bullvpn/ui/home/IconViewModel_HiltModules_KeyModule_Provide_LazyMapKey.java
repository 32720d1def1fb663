/*
 * Holds the class name used as IconViewModel's lazy map key for the key-set entry.
 */
package th.co.jalnevia.bullvpn.ui.home;

public final class IconViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.home.IconViewModel";

  static IconViewModel keepFieldType;
}

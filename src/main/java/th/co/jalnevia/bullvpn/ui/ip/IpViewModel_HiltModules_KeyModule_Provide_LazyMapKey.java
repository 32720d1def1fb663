/*
 * Holds IpViewModel's qualified name as the string key for KeyModule.provide.
 */
package th.co.jalnevia.bullvpn.ui.ip;

public final class IpViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static IpViewModel keepFieldType;

  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.ip.IpViewModel";
}

/*
 * Holds IpViewModel's qualified name as the string key for BindsModule.binds.
 */
package th.co.jalnevia.bullvpn.ui.ip;

public final class IpViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static IpViewModel keepFieldType;

  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.ip.IpViewModel";
}

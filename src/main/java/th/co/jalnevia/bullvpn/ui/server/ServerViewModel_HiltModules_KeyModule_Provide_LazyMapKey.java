/*
 * Supplies ServerViewModel's class name as the lazy map key for its KeyModule entry.
 */
package th.co.jalnevia.bullvpn.ui.server;

public final class ServerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ServerViewModel keepFieldType;

  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.server.ServerViewModel";
}

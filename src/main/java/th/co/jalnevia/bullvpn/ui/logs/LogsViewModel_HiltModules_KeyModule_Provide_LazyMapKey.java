/*
 * Holds LogsViewModel's qualified name as the string key for KeyModule.provide.
 */
package th.co.jalnevia.bullvpn.ui.logs;

public final class LogsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LogsViewModel keepFieldType;

  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.logs.LogsViewModel";
}

/*
 * Holds LogsViewModel's qualified name as the string key for BindsModule.binds.
 */
package th.co.jalnevia.bullvpn.ui.logs;

public final class LogsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LogsViewModel keepFieldType;

  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.logs.LogsViewModel";
}

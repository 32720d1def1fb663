/*
 * Holds LoginViewModel's qualified name as the string key for BindsModule.binds.
 */
package th.co.jalnevia.bullvpn.ui.login;

public final class LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.login.LoginViewModel";
}

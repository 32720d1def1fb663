/*
 * Holds LoginViewModel's qualified name as the string key for KeyModule.provide.
 */
package th.co.jalnevia.bullvpn.ui.login;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.login.LoginViewModel";
}

/*
 * Holds the qualified class name used as KeyModule's lazy map key.
 */
package th.co.jalnevia.bullvpn.ui.register;

public final class RegisterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RegisterViewModel keepFieldType;

  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.register.RegisterViewModel" ;

}

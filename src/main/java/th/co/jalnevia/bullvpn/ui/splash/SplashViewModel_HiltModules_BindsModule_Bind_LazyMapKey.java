/*
 * Names SplashViewModel as a string map key; keepFieldType keeps that class referenced.
 */
package th.co.jalnevia.bullvpn.ui.splash;

public final class SplashViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static SplashViewModel keepFieldType;

  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.splash.SplashViewModel";
}

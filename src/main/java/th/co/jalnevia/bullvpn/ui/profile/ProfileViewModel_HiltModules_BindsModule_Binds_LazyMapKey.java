/*
 * Gives the qualified class name that stands for BindsModule's lazy map key.
 */
package th.co.jalnevia.bullvpn.ui.profile;

public final class ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.profile.ProfileViewModel" ;

}

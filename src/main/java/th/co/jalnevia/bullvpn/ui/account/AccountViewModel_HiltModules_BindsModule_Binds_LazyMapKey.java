/*
 * Keeps the AccountViewModel class name as the lazy map key for the BindsModule binding.
 */
package th.co.jalnevia.bullvpn.ui.account;

public final class AccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AccountViewModel keepFieldType;

  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.account.AccountViewModel";
}

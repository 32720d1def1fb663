/*
 * Holds the class name used as DomainViewModel's lazy map key.
 */
package th.co.jalnevia.bullvpn.ui.domain;

public final class DomainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.domain.DomainViewModel";
  static DomainViewModel keepFieldType;
}

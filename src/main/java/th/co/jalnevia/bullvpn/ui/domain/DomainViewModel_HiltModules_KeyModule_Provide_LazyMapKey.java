/*
 * Holds the class name used as the lazy key for DomainViewModel's key-set entry.
 */
package th.co.jalnevia.bullvpn.ui.domain;

public final class DomainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.domain.DomainViewModel";
  static DomainViewModel keepFieldType;
}

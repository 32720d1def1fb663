/*
 * Holds the fully qualified class-name string serving as the lazy map key for
 * NotificationPermissionViewModel's binding.
 */
package th.co.jalnevia.bullvpn.ui.permissions;

public final class NotificationPermissionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NotificationPermissionViewModel keepFieldType;

  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.permissions.NotificationPermissionViewModel";
}

/*
 * Holds the fully qualified class-name string serving as the lazy map key for
 * NotificationViewModel's assisted binding.
 */
package th.co.jalnevia.bullvpn.ui.notification;

public final class NotificationViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static NotificationViewModel keepFieldType;

  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.notification.NotificationViewModel";
}

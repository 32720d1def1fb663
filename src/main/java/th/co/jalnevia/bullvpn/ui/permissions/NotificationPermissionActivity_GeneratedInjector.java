/*
 * Declares the hook that injects dependencies into a NotificationPermissionActivity instance.
 */
package th.co.jalnevia.bullvpn.ui.permissions;

public interface NotificationPermissionActivity_GeneratedInjector {
  void injectNotificationPermissionActivity(NotificationPermissionActivity notificationPermissionActivity);
}

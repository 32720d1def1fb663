/*
 * Declares the hook that injects dependencies into a NotificationActivity instance.
 */
package th.co.jalnevia.bullvpn.ui.notification;

public interface NotificationActivity_GeneratedInjector {
  void injectNotificationActivity(NotificationActivity notificationActivity);
}

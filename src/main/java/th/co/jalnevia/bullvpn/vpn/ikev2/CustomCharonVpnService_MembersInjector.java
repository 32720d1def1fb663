/*
 * Fills two fields of a CustomCharonVpnService from Dagger providers: its ConnectionManager and
 * its NotificationHelper. create stores both providers. injectMembers reads each provider once per
 * call and writes the value through a static setter. Those setters can also be called alone to set
 * one field with an object the caller already holds.
 */
package th.co.jalnevia.bullvpn.vpn.ikev2;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.notifications.NotificationHelper;
import th.co.jalnevia.bullvpn.vpn.ConnectionManager;

public final class CustomCharonVpnService_MembersInjector implements MembersInjector<CustomCharonVpnService> {
  private final Provider<ConnectionManager> vpnConnectionManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private CustomCharonVpnService_MembersInjector(
      Provider<ConnectionManager> vpnConnectionManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.vpnConnectionManagerProvider = vpnConnectionManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public void injectMembers(CustomCharonVpnService instance) {
    // The connection manager is set before the notification helper. If the connection manager
    // provider throws, the notification helper is never requested and its field keeps its previous
    // value.
    injectVpnConnectionManager(instance, vpnConnectionManagerProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
  }

  public static MembersInjector<CustomCharonVpnService> create(
      Provider<ConnectionManager> vpnConnectionManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new CustomCharonVpnService_MembersInjector(vpnConnectionManagerProvider, notificationHelperProvider);
  }

  public static void injectVpnConnectionManager(CustomCharonVpnService instance,
      ConnectionManager vpnConnectionManager) {
    // Direct field write, so the service's field must be visible from this package rather than
    // private.
    instance.vpnConnectionManager = vpnConnectionManager;
  }

  public static void injectNotificationHelper(CustomCharonVpnService instance,
      NotificationHelper notificationHelper) {
    // Same direct-write rule as the connection manager field; no null check is made, so a null
    // argument is stored as given.
    instance.notificationHelper = notificationHelper;
  }
}

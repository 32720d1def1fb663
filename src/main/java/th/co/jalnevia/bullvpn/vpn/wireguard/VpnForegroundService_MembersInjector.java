/*
 * Sets the two dependency fields of an existing VpnForegroundService through Dagger's
 * MembersInjector contract. The create method captures the providers, and each injectMembers call
 * reads them and hands their values to the static setters. The setters assign the fields directly,
 * so those fields cannot be private.
 */
package th.co.jalnevia.bullvpn.vpn.wireguard;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.notifications.NotificationHelper;
import th.co.jalnevia.bullvpn.vpn.ConnectionManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class VpnForegroundService_MembersInjector implements MembersInjector<VpnForegroundService> {
  private final Provider<ConnectionManager> vpnConnectionManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  // Private so that instances come only from create.
  private VpnForegroundService_MembersInjector(
      Provider<ConnectionManager> vpnConnectionManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.vpnConnectionManagerProvider = vpnConnectionManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public void injectMembers(VpnForegroundService instance) {
    // Each call asks the providers anew, and whether the same object comes back depends on how the
    // provider is bound.
    injectVpnConnectionManager(instance, vpnConnectionManagerProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
  }

  public static MembersInjector<VpnForegroundService> create(
      Provider<ConnectionManager> vpnConnectionManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new VpnForegroundService_MembersInjector(vpnConnectionManagerProvider, notificationHelperProvider);
  }

  // Can be used on its own to set one field without going through the providers.
  public static void injectVpnConnectionManager(VpnForegroundService instance,
      ConnectionManager vpnConnectionManager) {
    instance.vpnConnectionManager = vpnConnectionManager;
  }

  public static void injectNotificationHelper(VpnForegroundService instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }
}

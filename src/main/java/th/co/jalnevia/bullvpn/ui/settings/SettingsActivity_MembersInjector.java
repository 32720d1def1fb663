/*
 * Fills the analyticsEventHandler and vpnStateMonitor fields of a SettingsActivity from two Dagger
 * providers. create stores the providers. injectMembers then asks each provider for a value and
 * passes it to its static setter, which assigns the field directly. The analytics handler is set
 * before the VPN state monitor, and either setter can also be called on its own.
 */
package th.co.jalnevia.bullvpn.ui.settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;
import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private final Provider<VPNStateMonitor> vpnStateMonitorProvider;

  private SettingsActivity_MembersInjector(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<VPNStateMonitor> vpnStateMonitorProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
    this.vpnStateMonitorProvider = vpnStateMonitorProvider;
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Each provider is asked again on every call. Code that reads these fields must run after
    // injectMembers returns, because until then the fields hold whatever they held before.
    injectAnalyticsEventHandler(instance, analyticsEventHandlerProvider.get());
    injectVpnStateMonitor(instance, vpnStateMonitorProvider.get());
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<VPNStateMonitor> vpnStateMonitorProvider) {
    return new SettingsActivity_MembersInjector(analyticsEventHandlerProvider, vpnStateMonitorProvider);
  }

  public static void injectAnalyticsEventHandler(SettingsActivity instance,
      AnalyticsEventHandler analyticsEventHandler) {
    instance.analyticsEventHandler = analyticsEventHandler;
  }

  public static void injectVpnStateMonitor(SettingsActivity instance,
      VPNStateMonitor vpnStateMonitor) {
    instance.vpnStateMonitor = vpnStateMonitor;
  }
}

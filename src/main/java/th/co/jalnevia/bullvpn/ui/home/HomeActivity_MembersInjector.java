/*
 * Sets a HomeActivity's VPN state monitor and analytics handler for Dagger. create stores one
 * provider per field; injectMembers reads each provider once per call and passes the value to the
 * matching static setter, which assigns the field directly.
 */
package th.co.jalnevia.bullvpn.ui.home;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;
import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<VPNStateMonitor> vpnStateMonitorProvider;

  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private HomeActivity_MembersInjector(Provider<VPNStateMonitor> vpnStateMonitorProvider,
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    this.vpnStateMonitorProvider = vpnStateMonitorProvider;
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // The state monitor is assigned first; if its provider or the next one throws, only the fields
    // set before the failure are filled.
    injectVpnStateMonitor(instance, vpnStateMonitorProvider.get());
    injectAnalyticsEventHandler(instance, analyticsEventHandlerProvider.get());
  }

  public static MembersInjector<HomeActivity> create(
      Provider<VPNStateMonitor> vpnStateMonitorProvider,
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    return new HomeActivity_MembersInjector(vpnStateMonitorProvider, analyticsEventHandlerProvider);
  }

  /**
   * Static so a component can set this one field with a value it already holds, without building
   * the injector.
   */
  public static void injectVpnStateMonitor(HomeActivity instance,
      VPNStateMonitor vpnStateMonitor) {
    instance.vpnStateMonitor = vpnStateMonitor;
  }

  public static void injectAnalyticsEventHandler(HomeActivity instance,
      AnalyticsEventHandler analyticsEventHandler) {
    instance.analyticsEventHandler = analyticsEventHandler;
  }
}

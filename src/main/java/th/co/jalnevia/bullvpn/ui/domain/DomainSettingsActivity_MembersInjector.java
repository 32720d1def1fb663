/*
 * Sets the two injected fields of a DomainSettingsActivity for Dagger. create keeps one provider
 * per field, and injectMembers reads each provider once per call and passes the value to its
 * static setter, which assigns the field directly.
 */
package th.co.jalnevia.bullvpn.ui.domain;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;
import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor;

public final class DomainSettingsActivity_MembersInjector implements MembersInjector<DomainSettingsActivity> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private final Provider<VPNStateMonitor> vpnStateMonitorProvider;

  private DomainSettingsActivity_MembersInjector(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<VPNStateMonitor> vpnStateMonitorProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
    this.vpnStateMonitorProvider = vpnStateMonitorProvider;
  }

  @Override
  public void injectMembers(DomainSettingsActivity instance) {
    // The analytics handler is set before the state monitor; if a provider throws, the fields
    // assigned before it stay set and the rest are left untouched.
    injectAnalyticsEventHandler(instance, analyticsEventHandlerProvider.get());
    injectVpnStateMonitor(instance, vpnStateMonitorProvider.get());
  }

  public static MembersInjector<DomainSettingsActivity> create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<VPNStateMonitor> vpnStateMonitorProvider) {
    return new DomainSettingsActivity_MembersInjector(analyticsEventHandlerProvider, vpnStateMonitorProvider);
  }

  public static void injectAnalyticsEventHandler(DomainSettingsActivity instance,
      AnalyticsEventHandler analyticsEventHandler) {
    instance.analyticsEventHandler = analyticsEventHandler;
  }

  /**
   * Like injectAnalyticsEventHandler, this is static so a component can call it on its own with a
   * value it already holds.
   */
  public static void injectVpnStateMonitor(DomainSettingsActivity instance,
      VPNStateMonitor vpnStateMonitor) {
    instance.vpnStateMonitor = vpnStateMonitor;
  }
}

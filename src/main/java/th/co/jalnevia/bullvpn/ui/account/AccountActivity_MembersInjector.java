/*
 * Fills the two injectable fields of an AccountActivity. injectMembers reads the analytics handler
 * and the VPN state monitor from their providers and writes each into the activity through the
 * static inject methods. These are plain field assignments, so the fields must be visible to this
 * package. The fields hold values only after injectMembers runs, not when the activity is
 * constructed.
 */
package th.co.jalnevia.bullvpn.ui.account;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;
import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor;

public final class AccountActivity_MembersInjector implements MembersInjector<AccountActivity> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private final Provider<VPNStateMonitor> vpnStateMonitorProvider;

  private AccountActivity_MembersInjector(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<VPNStateMonitor> vpnStateMonitorProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
    this.vpnStateMonitorProvider = vpnStateMonitorProvider;
  }

  @Override
  public void injectMembers(AccountActivity instance) {
    injectAnalyticsEventHandler(instance, analyticsEventHandlerProvider.get());
    // The two assignments do not depend on each other, so their order only decides which provider
    // is read first.
    injectVpnStateMonitor(instance, vpnStateMonitorProvider.get());
  }

  public static MembersInjector<AccountActivity> create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<VPNStateMonitor> vpnStateMonitorProvider) {
    return new AccountActivity_MembersInjector(analyticsEventHandlerProvider, vpnStateMonitorProvider);
  }

  public static void injectAnalyticsEventHandler(AccountActivity instance,
      AnalyticsEventHandler analyticsEventHandler) {
    // Any value already in the field is overwritten, and a null argument is stored as it is.
    instance.analyticsEventHandler = analyticsEventHandler;
  }

  public static void injectVpnStateMonitor(AccountActivity instance,
      VPNStateMonitor vpnStateMonitor) {
    instance.vpnStateMonitor = vpnStateMonitor;
  }
}

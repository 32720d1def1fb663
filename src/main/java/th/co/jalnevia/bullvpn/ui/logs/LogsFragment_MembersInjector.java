/*
 * Sets LogsFragment's vpnStatusMonitor field to a VPNStateMonitor drawn from the Provider held
 * since construction. create returns the injector, and injectMembers fetches a value and delegates
 * to the static injectVpnStatusMonitor. That static method also accepts a monitor supplied
 * directly.
 */
package th.co.jalnevia.bullvpn.ui.logs;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor;

public final class LogsFragment_MembersInjector implements MembersInjector<LogsFragment> {
  private final Provider<VPNStateMonitor> vpnStatusMonitorProvider;

  private LogsFragment_MembersInjector(Provider<VPNStateMonitor> vpnStatusMonitorProvider) {
    this.vpnStatusMonitorProvider = vpnStatusMonitorProvider;
  }

  @Override
  public void injectMembers(LogsFragment instance) {
    // A new get happens per call, so whether fragments share a monitor depends on the Provider.
    injectVpnStatusMonitor(instance, vpnStatusMonitorProvider.get());
  }

  public static MembersInjector<LogsFragment> create(
      Provider<VPNStateMonitor> vpnStatusMonitorProvider) {
    return new LogsFragment_MembersInjector(vpnStatusMonitorProvider);
  }

  public static void injectVpnStatusMonitor(LogsFragment instance,
      VPNStateMonitor vpnStatusMonitor) {
    instance.vpnStatusMonitor = vpnStatusMonitor;
  }
}

/*
 * Assembles ConnectionManager objects from six Dagger providers: application context, VPN backend
 * provider, coroutine scope, VPN state monitor, log file handler and analytics handler. create
 * only stores the providers, and nothing is resolved until get. get pulls one value from each
 * provider and hands them to newInstance in constructor order. newInstance can be called directly
 * when all six dependencies are already built.
 */
package th.co.jalnevia.bullvpn.vpn;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import th.co.jalnevia.bullvpn.logging.LogFileHandler;
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class ConnectionManager_Factory implements Factory<ConnectionManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<VpnBackendProvider> backendProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<VPNStateMonitor> vpnStateMonitorProvider;

  private final Provider<LogFileHandler> logFileHandlerProvider;

  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private ConnectionManager_Factory(Provider<Context> appContextProvider,
      Provider<VpnBackendProvider> backendProvider, Provider<CoroutineScope> scopeProvider,
      Provider<VPNStateMonitor> vpnStateMonitorProvider,
      Provider<LogFileHandler> logFileHandlerProvider,
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    this.appContextProvider = appContextProvider;
    this.backendProvider = backendProvider;
    this.scopeProvider = scopeProvider;
    this.vpnStateMonitorProvider = vpnStateMonitorProvider;
    this.logFileHandlerProvider = logFileHandlerProvider;
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
  }

  @Override
  public ConnectionManager get() {
    // The providers are queried left to right on every call, so each get may build new
    // dependencies unless their bindings are scoped. A provider that throws ends the call before
    // any ConnectionManager exists.
    return newInstance(appContextProvider.get(), backendProvider.get(), scopeProvider.get(), vpnStateMonitorProvider.get(), logFileHandlerProvider.get(), analyticsEventHandlerProvider.get());
  }

  public static ConnectionManager_Factory create(Provider<Context> appContextProvider,
      Provider<VpnBackendProvider> backendProvider, Provider<CoroutineScope> scopeProvider,
      Provider<VPNStateMonitor> vpnStateMonitorProvider,
      Provider<LogFileHandler> logFileHandlerProvider,
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    return new ConnectionManager_Factory(appContextProvider, backendProvider, scopeProvider, vpnStateMonitorProvider, logFileHandlerProvider, analyticsEventHandlerProvider);
  }

  public static ConnectionManager newInstance(Context appContext, VpnBackendProvider backendProvider,
      CoroutineScope scope, VPNStateMonitor vpnStateMonitor, LogFileHandler logFileHandler,
      AnalyticsEventHandler analyticsEventHandler) {
    // The argument order must match the ConnectionManager constructor. backendProvider here is a
    // VpnBackendProvider value, not a Dagger provider.
    return new ConnectionManager(appContext, backendProvider, scope, vpnStateMonitor, logFileHandler, analyticsEventHandler);
  }
}

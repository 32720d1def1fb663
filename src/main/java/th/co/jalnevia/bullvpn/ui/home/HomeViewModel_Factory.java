/*
 * Builds HomeViewModel instances for Dagger from six providers. create keeps them, and get reads
 * one value from each per call and passes them to newInstance, so each get builds a new view model
 * with whatever instances the providers return; newInstance can also be called directly with ready
 * values.
 */
package th.co.jalnevia.bullvpn.ui.home;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.error.AppErrorHandler;
import th.co.jalnevia.bullvpn.facade.LogoutFacade;
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;
import th.co.jalnevia.bullvpn.vpn.ConnectionManager;
import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Each provider field supplies one constructor argument, and the fields are listed in the same
   * order as the HomeViewModel constructor parameters.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private final Provider<ConnectionManager> vpnConnectionManagerProvider;

  private final Provider<VPNStateMonitor> stateMonitorProvider;

  private final Provider<AppErrorHandler> errorHandlerProvider;

  private final Provider<LogoutFacade> logoutFacadeProvider;

  private HomeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<ConnectionManager> vpnConnectionManagerProvider,
      Provider<VPNStateMonitor> stateMonitorProvider,
      Provider<AppErrorHandler> errorHandlerProvider,
      Provider<LogoutFacade> logoutFacadeProvider) {
    this.applicationProvider = applicationProvider;
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
    this.vpnConnectionManagerProvider = vpnConnectionManagerProvider;
    this.stateMonitorProvider = stateMonitorProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.logoutFacadeProvider = logoutFacadeProvider;
  }

  @Override
  public HomeViewModel get() {
    // Providers are read left to right in constructor order, application first and logout facade
    // last; a provider that throws stops construction before the view model exists.
    return newInstance(applicationProvider.get(), analyticsEventHandlerProvider.get(), vpnConnectionManagerProvider.get(), stateMonitorProvider.get(), errorHandlerProvider.get(), logoutFacadeProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<ConnectionManager> vpnConnectionManagerProvider,
      Provider<VPNStateMonitor> stateMonitorProvider,
      Provider<AppErrorHandler> errorHandlerProvider,
      Provider<LogoutFacade> logoutFacadeProvider) {
    return new HomeViewModel_Factory(applicationProvider, analyticsEventHandlerProvider, vpnConnectionManagerProvider, stateMonitorProvider, errorHandlerProvider, logoutFacadeProvider);
  }

  /**
   * The parameter order mirrors the HomeViewModel constructor, so adding or reordering a
   * dependency there means changing this method, create, the constructor and get together.
   */
  public static HomeViewModel newInstance(Application application,
      AnalyticsEventHandler analyticsEventHandler, ConnectionManager vpnConnectionManager,
      VPNStateMonitor stateMonitor, AppErrorHandler errorHandler, LogoutFacade logoutFacade) {
    return new HomeViewModel(application, analyticsEventHandler, vpnConnectionManager, stateMonitor, errorHandler, logoutFacade);
  }
}

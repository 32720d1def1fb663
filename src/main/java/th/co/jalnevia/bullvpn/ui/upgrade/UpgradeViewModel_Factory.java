/*
 * Creates UpgradeViewModel instances from four providers: create stores them, and get reads each
 * one and passes the values to newInstance, which calls the constructor. Every get call builds a
 * new view model.
 */
package th.co.jalnevia.bullvpn.ui.upgrade;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.error.AppErrorHandler;
import th.co.jalnevia.bullvpn.facade.LogoutFacade;
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class UpgradeViewModel_Factory implements Factory<UpgradeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private final Provider<AppErrorHandler> errorHandlerProvider;

  private final Provider<LogoutFacade> logoutFacadeProvider;

  private UpgradeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<AppErrorHandler> errorHandlerProvider, Provider<LogoutFacade> logoutFacadeProvider) {
    this.applicationProvider = applicationProvider;
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.logoutFacadeProvider = logoutFacadeProvider;
  }

  @Override
  public UpgradeViewModel get() {
    // Providers are read in constructor order on every call, so each view model gets whatever each
    // provider returns at that moment.
    return newInstance(applicationProvider.get(), analyticsEventHandlerProvider.get(), errorHandlerProvider.get(), logoutFacadeProvider.get());
  }

  /**
   * Stores providers without reading them, so no dependency is built until get runs.
   */
  public static UpgradeViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<AppErrorHandler> errorHandlerProvider, Provider<LogoutFacade> logoutFacadeProvider) {
    return new UpgradeViewModel_Factory(applicationProvider, analyticsEventHandlerProvider, errorHandlerProvider, logoutFacadeProvider);
  }

  /**
   * Static so callers holding ready values can build the view model without providers; argument
   * order must match the UpgradeViewModel constructor.
   */
  public static UpgradeViewModel newInstance(Application application,
      AnalyticsEventHandler analyticsEventHandler, AppErrorHandler errorHandler,
      LogoutFacade logoutFacade) {
    return new UpgradeViewModel(application, analyticsEventHandler, errorHandler, logoutFacade);
  }
}

/*
 * Builds DomainViewModel instances for Dagger from three providers. get reads one value from each
 * provider per call and hands them to newInstance, so every call constructs a new view model;
 * newInstance can also be called directly with values already in hand.
 */
package th.co.jalnevia.bullvpn.ui.domain;

import dagger.internal.Factory;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.error.AppErrorHandler;
import th.co.jalnevia.bullvpn.facade.LogoutFacade;
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class DomainViewModel_Factory implements Factory<DomainViewModel> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private final Provider<AppErrorHandler> errorHandlerProvider;

  private final Provider<LogoutFacade> logoutFacadeProvider;

  private DomainViewModel_Factory(Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<AppErrorHandler> errorHandlerProvider, Provider<LogoutFacade> logoutFacadeProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.logoutFacadeProvider = logoutFacadeProvider;
  }

  @Override
  public DomainViewModel get() {
    // Providers are read in constructor-argument order: analytics handler, error handler, then
    // logout facade.
    return newInstance(analyticsEventHandlerProvider.get(), errorHandlerProvider.get(), logoutFacadeProvider.get());
  }

  public static DomainViewModel_Factory create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<AppErrorHandler> errorHandlerProvider,
      Provider<LogoutFacade> logoutFacadeProvider) {
    return new DomainViewModel_Factory(analyticsEventHandlerProvider, errorHandlerProvider, logoutFacadeProvider);
  }

  /**
   * The argument order here must match the DomainViewModel constructor; create and get pass their
   * values in that same order.
   */
  public static DomainViewModel newInstance(AnalyticsEventHandler analyticsEventHandler,
      AppErrorHandler errorHandler, LogoutFacade logoutFacade) {
    return new DomainViewModel(analyticsEventHandler, errorHandler, logoutFacade);
  }
}

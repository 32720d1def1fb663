/*
 * Builds LoginViewModel objects from an AnalyticsEventHandler, an AppErrorHandler and a
 * LogoutFacade. create keeps three Providers. Each get pulls one value from every Provider and
 * hands all three to newInstance, which calls the constructor directly. newInstance also serves
 * callers that already hold the three dependencies.
 */
package th.co.jalnevia.bullvpn.ui.login;

import dagger.internal.Factory;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.error.AppErrorHandler;
import th.co.jalnevia.bullvpn.facade.LogoutFacade;
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private final Provider<AppErrorHandler> errorHandlerProvider;

  private final Provider<LogoutFacade> logoutFacadeProvider;

  private LoginViewModel_Factory(Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<AppErrorHandler> errorHandlerProvider,
      Provider<LogoutFacade> logoutFacadeProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.logoutFacadeProvider = logoutFacadeProvider;
  }

  @Override
  public LoginViewModel get() {
    // The values follow the constructor's order: analytics handler, then error handler, then
    // logout facade. Every Provider is read on each call, in that order.
    return newInstance(analyticsEventHandlerProvider.get(), errorHandlerProvider.get(), logoutFacadeProvider.get());
  }

  public static LoginViewModel_Factory create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<AppErrorHandler> errorHandlerProvider,
      Provider<LogoutFacade> logoutFacadeProvider) {
    return new LoginViewModel_Factory(analyticsEventHandlerProvider, errorHandlerProvider, logoutFacadeProvider);
  }

  public static LoginViewModel newInstance(AnalyticsEventHandler analyticsEventHandler,
      AppErrorHandler errorHandler, LogoutFacade logoutFacade) {
    // There is no caching, so each call builds a separate LoginViewModel.
    return new LoginViewModel(analyticsEventHandler, errorHandler, logoutFacade);
  }
}

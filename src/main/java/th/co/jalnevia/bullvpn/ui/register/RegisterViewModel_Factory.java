/*
 * Builds RegisterViewModel instances for Dagger from providers of an analytics handler, an error
 * handler and a logout facade. create stores the three providers. Every get call reads each
 * provider once and passes the values to newInstance, which calls the constructor with them in
 * that order. No view model is kept, so each get returns a new instance.
 */
package th.co.jalnevia.bullvpn.ui.register;

import dagger.internal.Factory;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.error.AppErrorHandler;
import th.co.jalnevia.bullvpn.facade.LogoutFacade;
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private final Provider<AppErrorHandler> errorHandlerProvider;

  private final Provider<LogoutFacade> logoutFacadeProvider;

  private RegisterViewModel_Factory(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<AppErrorHandler> errorHandlerProvider, Provider<LogoutFacade> logoutFacadeProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.logoutFacadeProvider = logoutFacadeProvider;
  }

  @Override
  public RegisterViewModel get() {
    // Providers are queried on each call, so their scoping decides whether dependencies are shared
    // between view models.
    return newInstance(analyticsEventHandlerProvider.get(), errorHandlerProvider.get(), logoutFacadeProvider.get());
  }

  public static RegisterViewModel_Factory create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<AppErrorHandler> errorHandlerProvider, Provider<LogoutFacade> logoutFacadeProvider) {
    return new RegisterViewModel_Factory(analyticsEventHandlerProvider, errorHandlerProvider, logoutFacadeProvider);
  }

  /**
   * Static entry point for building the view model from dependencies the caller already holds.
   */
  public static RegisterViewModel newInstance(AnalyticsEventHandler analyticsEventHandler,
      AppErrorHandler errorHandler, LogoutFacade logoutFacade) {
    return new RegisterViewModel(analyticsEventHandler, errorHandler, logoutFacade);
  }
}

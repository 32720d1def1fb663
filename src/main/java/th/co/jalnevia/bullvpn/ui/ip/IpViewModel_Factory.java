/*
 * Builds IpViewModel objects from an AppErrorHandler and a LogoutFacade. create wraps both
 * Providers. Each get draws one value from each Provider and passes them to newInstance, which
 * calls the constructor directly. newInstance can also be called alone when both dependencies are
 * already at hand.
 */
package th.co.jalnevia.bullvpn.ui.ip;

import dagger.internal.Factory;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.error.AppErrorHandler;
import th.co.jalnevia.bullvpn.facade.LogoutFacade;

public final class IpViewModel_Factory implements Factory<IpViewModel> {
  private final Provider<AppErrorHandler> errorHandlerProvider;

  private final Provider<LogoutFacade> logoutFacadeProvider;

  private IpViewModel_Factory(Provider<AppErrorHandler> errorHandlerProvider,
      Provider<LogoutFacade> logoutFacadeProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.logoutFacadeProvider = logoutFacadeProvider;
  }

  @Override
  public IpViewModel get() {
    // The argument order matches the constructor: error handler first, then logout facade.
    return newInstance(errorHandlerProvider.get(), logoutFacadeProvider.get());
  }

  public static IpViewModel_Factory create(Provider<AppErrorHandler> errorHandlerProvider,
      Provider<LogoutFacade> logoutFacadeProvider) {
    return new IpViewModel_Factory(errorHandlerProvider, logoutFacadeProvider);
  }

  public static IpViewModel newInstance(AppErrorHandler errorHandler, LogoutFacade logoutFacade) {
    // Nothing is cached here, so each call returns a distinct IpViewModel.
    return new IpViewModel(errorHandler, logoutFacade);
  }
}

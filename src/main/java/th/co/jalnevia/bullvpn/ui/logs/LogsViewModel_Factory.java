/*
 * Builds LogsViewModel objects from a ConnectionManager, an AppErrorHandler and a LogoutFacade.
 * create keeps one Provider for each. Every get draws one value from all three and passes them to
 * newInstance, which invokes the constructor directly. newInstance can also be used alone with
 * dependencies already in hand.
 */
package th.co.jalnevia.bullvpn.ui.logs;

import dagger.internal.Factory;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.error.AppErrorHandler;
import th.co.jalnevia.bullvpn.facade.LogoutFacade;
import th.co.jalnevia.bullvpn.vpn.ConnectionManager;

public final class LogsViewModel_Factory implements Factory<LogsViewModel> {
  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<AppErrorHandler> errorHandlerProvider;

  private final Provider<LogoutFacade> logoutFacadeProvider;

  private LogsViewModel_Factory(Provider<ConnectionManager> connectionManagerProvider,
      Provider<AppErrorHandler> errorHandlerProvider,
      Provider<LogoutFacade> logoutFacadeProvider) {
    this.connectionManagerProvider = connectionManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.logoutFacadeProvider = logoutFacadeProvider;
  }

  @Override
  public LogsViewModel get() {
    // Arguments follow the constructor's order: connection manager, then error handler, then
    // logout facade.
    return newInstance(connectionManagerProvider.get(), errorHandlerProvider.get(), logoutFacadeProvider.get());
  }

  public static LogsViewModel_Factory create(
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<AppErrorHandler> errorHandlerProvider,
      Provider<LogoutFacade> logoutFacadeProvider) {
    return new LogsViewModel_Factory(connectionManagerProvider, errorHandlerProvider, logoutFacadeProvider);
  }

  public static LogsViewModel newInstance(ConnectionManager connectionManager,
      AppErrorHandler errorHandler, LogoutFacade logoutFacade) {
    // No instance is kept, so each call creates a distinct LogsViewModel.
    return new LogsViewModel(connectionManager, errorHandler, logoutFacade);
  }
}

/*
 * Builds AccountViewModel objects for Dagger from four providers: the analytics handler, the saved
 * state handle, the error handler and the logout facade. create stores the providers. Each get
 * reads all four once and passes them, in that order, to newInstance, which calls the constructor.
 * The factory keeps nothing between calls, so each get returns a new view model.
 */
package th.co.jalnevia.bullvpn.ui.account;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.error.AppErrorHandler;
import th.co.jalnevia.bullvpn.facade.LogoutFacade;
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  /**
   * The SavedStateHandle arrives through a provider like the other dependencies, so each view
   * model gets whatever handle the provider returns at the moment get is called.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<AppErrorHandler> errorHandlerProvider;

  private final Provider<LogoutFacade> logoutFacadeProvider;

  private AccountViewModel_Factory(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<AppErrorHandler> errorHandlerProvider,
      Provider<LogoutFacade> logoutFacadeProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
    this.stateProvider = stateProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.logoutFacadeProvider = logoutFacadeProvider;
  }

  @Override
  public AccountViewModel get() {
    return newInstance(analyticsEventHandlerProvider.get(), stateProvider.get(), errorHandlerProvider.get(), logoutFacadeProvider.get());
  }

  public static AccountViewModel_Factory create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<SavedStateHandle> stateProvider, Provider<AppErrorHandler> errorHandlerProvider,
      Provider<LogoutFacade> logoutFacadeProvider) {
    return new AccountViewModel_Factory(analyticsEventHandlerProvider, stateProvider, errorHandlerProvider, logoutFacadeProvider);
  }

  /**
   * The parameter order here matches the AccountViewModel constructor exactly.
   */
  public static AccountViewModel newInstance(AnalyticsEventHandler analyticsEventHandler,
      SavedStateHandle state, AppErrorHandler errorHandler, LogoutFacade logoutFacade) {
    return new AccountViewModel(analyticsEventHandler, state, errorHandler, logoutFacade);
  }
}

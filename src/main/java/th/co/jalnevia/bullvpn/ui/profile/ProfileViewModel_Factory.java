/*
 * Builds ProfileViewModel instances for Dagger from providers of an analytics handler, an error
 * handler and a logout facade. create stores the providers. Each get call fetches one value from
 * each provider and hands them to newInstance, which passes them to the constructor in that same
 * order. The factory keeps no instance, so repeated get calls give separate view models.
 */
package th.co.jalnevia.bullvpn.ui.profile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.error.AppErrorHandler;
import th.co.jalnevia.bullvpn.facade.LogoutFacade;
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private final Provider<AppErrorHandler> errorHandlerProvider;

  private final Provider<LogoutFacade> logoutFacadeProvider;

  private ProfileViewModel_Factory(Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<AppErrorHandler> errorHandlerProvider, Provider<LogoutFacade> logoutFacadeProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.logoutFacadeProvider = logoutFacadeProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Nothing is cached between calls; sharing of a dependency depends only on how its provider is
    // scoped.
    return newInstance(analyticsEventHandlerProvider.get(), errorHandlerProvider.get(), logoutFacadeProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<AppErrorHandler> errorHandlerProvider, Provider<LogoutFacade> logoutFacadeProvider) {
    return new ProfileViewModel_Factory(analyticsEventHandlerProvider, errorHandlerProvider, logoutFacadeProvider);
  }

  /**
   * Lets callers that already have the dependencies construct the view model directly, bypassing
   * the providers.
   */
  public static ProfileViewModel newInstance(AnalyticsEventHandler analyticsEventHandler,
      AppErrorHandler errorHandler, LogoutFacade logoutFacade) {
    return new ProfileViewModel(analyticsEventHandler, errorHandler, logoutFacade);
  }
}

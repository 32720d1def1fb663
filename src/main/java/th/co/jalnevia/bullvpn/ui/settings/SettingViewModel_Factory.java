/*
 * Builds SettingViewModel instances for Dagger from three providers: the analytics event handler,
 * the error handler and the logout facade. create stores the providers. get then takes one value
 * from each provider and passes them to newInstance, which calls the constructor. newInstance can
 * also be called directly with dependencies the caller already has.
 */
package th.co.jalnevia.bullvpn.ui.settings;

import dagger.internal.Factory;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.error.AppErrorHandler;
import th.co.jalnevia.bullvpn.facade.LogoutFacade;
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private final Provider<AppErrorHandler> errorHandlerProvider;

  private final Provider<LogoutFacade> logoutFacadeProvider;

  private SettingViewModel_Factory(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<AppErrorHandler> errorHandlerProvider,
      Provider<LogoutFacade> logoutFacadeProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.logoutFacadeProvider = logoutFacadeProvider;
  }

  @Override
  public SettingViewModel get() {
    // The providers are asked on every get, so each call builds a new SettingViewModel. The
    // argument order must match the constructor's parameter order, or the types will not line up.
    return newInstance(analyticsEventHandlerProvider.get(), errorHandlerProvider.get(), logoutFacadeProvider.get());
  }

  public static SettingViewModel_Factory create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<AppErrorHandler> errorHandlerProvider,
      Provider<LogoutFacade> logoutFacadeProvider) {
    return new SettingViewModel_Factory(analyticsEventHandlerProvider, errorHandlerProvider, logoutFacadeProvider);
  }

  // No provider is touched here, and the caller supplies all three dependencies.
  public static SettingViewModel newInstance(AnalyticsEventHandler analyticsEventHandler,
      AppErrorHandler errorHandler, LogoutFacade logoutFacade) {
    return new SettingViewModel(analyticsEventHandler, errorHandler, logoutFacade);
  }
}

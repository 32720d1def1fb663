/*
 * Builds NotificationViewModel objects whose NotificationPayload is supplied by the caller at
 * creation time, while the error handler and logout facade come from injected providers. It does
 * not implement Factory, because get needs the payload argument.
 */
package th.co.jalnevia.bullvpn.ui.notification;

import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.error.AppErrorHandler;
import th.co.jalnevia.bullvpn.facade.LogoutFacade;
import th.co.jalnevia.bullvpn.models.NotificationPayload;

public final class NotificationViewModel_Factory {
  private final Provider<AppErrorHandler> errorHandlerProvider;

  private final Provider<LogoutFacade> logoutFacadeProvider;

  private NotificationViewModel_Factory(Provider<AppErrorHandler> errorHandlerProvider,
      Provider<LogoutFacade> logoutFacadeProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.logoutFacadeProvider = logoutFacadeProvider;
  }

  /**
   * Each call pulls fresh values from both providers, then pairs them with the given payload, so
   * one factory serves many payloads.
   */
  public NotificationViewModel get(NotificationPayload payload) {
    return newInstance(payload, errorHandlerProvider.get(), logoutFacadeProvider.get());
  }

  /**
   * Wraps the two providers; no dependency is resolved until get is called.
   */
  public static NotificationViewModel_Factory create(
      Provider<AppErrorHandler> errorHandlerProvider,
      Provider<LogoutFacade> logoutFacadeProvider) {
    return new NotificationViewModel_Factory(errorHandlerProvider, logoutFacadeProvider);
  }

  /**
   * Static path that constructs directly from ready-made dependencies, skipping the providers.
   */
  public static NotificationViewModel newInstance(NotificationPayload payload,
      AppErrorHandler errorHandler, LogoutFacade logoutFacade) {
    return new NotificationViewModel(payload, errorHandler, logoutFacade);
  }
}

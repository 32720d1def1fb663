/*
 * Creates NotificationPermissionViewModel instances for Dagger from a single analytics event
 * handler provider. create stores the provider, and get resolves it on each request before passing
 * it to the constructor through newInstance.
 */
package th.co.jalnevia.bullvpn.ui.permissions;

import dagger.internal.Factory;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class NotificationPermissionViewModel_Factory implements Factory<NotificationPermissionViewModel> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private NotificationPermissionViewModel_Factory(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
  }

  /**
   * Resolves the provider on every call rather than caching its result.
   */
  @Override
  public NotificationPermissionViewModel get() {
    return newInstance(analyticsEventHandlerProvider.get());
  }

  public static NotificationPermissionViewModel_Factory create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    return new NotificationPermissionViewModel_Factory(analyticsEventHandlerProvider);
  }

  /**
   * Constructs the view model from an already-resolved handler, bypassing the provider.
   */
  public static NotificationPermissionViewModel newInstance(
      AnalyticsEventHandler analyticsEventHandler) {
    return new NotificationPermissionViewModel(analyticsEventHandler);
  }
}

/*
 * Fills the analyticsEventHandler field of an existing NotificationPermissionActivity. The
 * provider is stored at creation, and it is resolved only when injectMembers runs. The static
 * setter also lets callers assign a ready value without a provider. The field must be readable
 * from this package for the direct assignment to compile.
 */
package th.co.jalnevia.bullvpn.ui.permissions;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class NotificationPermissionActivity_MembersInjector implements MembersInjector<NotificationPermissionActivity> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private NotificationPermissionActivity_MembersInjector(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
  }

  public static MembersInjector<NotificationPermissionActivity> create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    return new NotificationPermissionActivity_MembersInjector(analyticsEventHandlerProvider);
  }

  @Override
  public void injectMembers(NotificationPermissionActivity instance) {
    // Resolves the provider on each injection, so each activity instance receives its own lookup
    // result.
    injectAnalyticsEventHandler(instance, analyticsEventHandlerProvider.get());
  }

  /**
   * Assigns straight to the field, so any earlier value is overwritten.
   */
  public static void injectAnalyticsEventHandler(NotificationPermissionActivity instance,
      AnalyticsEventHandler analyticsEventHandler) {
    instance.analyticsEventHandler = analyticsEventHandler;
  }
}

/*
 * Supplies a DeviceLimitExceededDialogFragment with an AnalyticsEventHandler for Dagger: create
 * stores the provider, and injectMembers reads one value from it and passes it to
 * injectAnalyticsEventHandler, which assigns the fragment's field.
 */
package th.co.jalnevia.bullvpn.ui.dialog;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class DeviceLimitExceededDialogFragment_MembersInjector implements MembersInjector<DeviceLimitExceededDialogFragment> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private DeviceLimitExceededDialogFragment_MembersInjector(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
  }

  @Override
  public void injectMembers(DeviceLimitExceededDialogFragment instance) {
    injectAnalyticsEventHandler(instance, analyticsEventHandlerProvider.get());
  }

  public static MembersInjector<DeviceLimitExceededDialogFragment> create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    return new DeviceLimitExceededDialogFragment_MembersInjector(analyticsEventHandlerProvider);
  }

  /**
   * Public and static so a component can set the field with a value it already holds; a null
   * argument is stored as is, since nothing here checks it.
   */
  public static void injectAnalyticsEventHandler(DeviceLimitExceededDialogFragment instance,
      AnalyticsEventHandler analyticsEventHandler) {
    instance.analyticsEventHandler = analyticsEventHandler;
  }
}

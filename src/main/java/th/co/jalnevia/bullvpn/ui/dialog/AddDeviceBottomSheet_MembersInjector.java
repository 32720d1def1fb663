/*
 * Fills the analyticsEventHandler field of an AddDeviceBottomSheet for Dagger: create wraps a
 * provider, and injectMembers asks that provider for an instance on each call and hands it to the
 * static setter, which writes the field directly.
 */
package th.co.jalnevia.bullvpn.ui.dialog;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class AddDeviceBottomSheet_MembersInjector implements MembersInjector<AddDeviceBottomSheet> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private AddDeviceBottomSheet_MembersInjector(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
  }

  @Override
  public void injectMembers(AddDeviceBottomSheet instance) {
    injectAnalyticsEventHandler(instance, analyticsEventHandlerProvider.get());
  }

  public static MembersInjector<AddDeviceBottomSheet> create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    return new AddDeviceBottomSheet_MembersInjector(analyticsEventHandlerProvider);
  }

  /**
   * Writes the field directly, so the field must not be private in AddDeviceBottomSheet; it can be
   * called without building the injector.
   */
  public static void injectAnalyticsEventHandler(AddDeviceBottomSheet instance,
      AnalyticsEventHandler analyticsEventHandler) {
    instance.analyticsEventHandler = analyticsEventHandler;
  }
}

/*
 * Gives an AddDeviceDialog its analyticsEventHandler for Dagger: the private constructor is
 * reached only through create, and injectMembers pulls a value from the stored provider each time
 * before passing it to the static setter.
 */
package th.co.jalnevia.bullvpn.ui.dialog;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class AddDeviceDialog_MembersInjector implements MembersInjector<AddDeviceDialog> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private AddDeviceDialog_MembersInjector(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
  }

  @Override
  public void injectMembers(AddDeviceDialog instance) {
    // Whether repeated calls receive the same handler depends on the provider's scope, not on this
    // class.
    injectAnalyticsEventHandler(instance, analyticsEventHandlerProvider.get());
  }

  public static MembersInjector<AddDeviceDialog> create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    return new AddDeviceDialog_MembersInjector(analyticsEventHandlerProvider);
  }

  public static void injectAnalyticsEventHandler(AddDeviceDialog instance,
      AnalyticsEventHandler analyticsEventHandler) {
    instance.analyticsEventHandler = analyticsEventHandler;
  }
}

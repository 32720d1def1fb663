/*
 * Fills the analyticsEventHandler field of a VpnPermissionDeniedSheet from a Dagger provider.
 * create wraps the provider once. Each injectMembers call then asks the provider for a value and
 * writes it through the static setter, which other code can also call directly with a handler it
 * already holds.
 */
package th.co.jalnevia.bullvpn.ui.vpn;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class VpnPermissionDeniedSheet_MembersInjector implements MembersInjector<VpnPermissionDeniedSheet> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private VpnPermissionDeniedSheet_MembersInjector(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
  }

  @Override
  public void injectMembers(VpnPermissionDeniedSheet instance) {
    // A new get() runs on every injection, so whether two sheets share one handler depends on how
    // the provider's binding is scoped.
    injectAnalyticsEventHandler(instance, analyticsEventHandlerProvider.get());
  }

  public static MembersInjector<VpnPermissionDeniedSheet> create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    return new VpnPermissionDeniedSheet_MembersInjector(analyticsEventHandlerProvider);
  }

  public static void injectAnalyticsEventHandler(VpnPermissionDeniedSheet instance,
      AnalyticsEventHandler analyticsEventHandler) {
    // Writes the field directly, so the sheet's field cannot be private; it must be visible from
    // this package.
    instance.analyticsEventHandler = analyticsEventHandler;
  }
}

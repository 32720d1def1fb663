/*
 * Fills the analyticsEventHandler field of IpActivity with a handler drawn from the Provider kept
 * since construction. Callers get an instance from create and then call injectMembers on each
 * activity. The static injectAnalyticsEventHandler lets code assign a handler it already holds,
 * without a Provider.
 */
package th.co.jalnevia.bullvpn.ui.ip;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class IpActivity_MembersInjector implements MembersInjector<IpActivity> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private IpActivity_MembersInjector(Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
  }

  @Override
  public void injectMembers(IpActivity instance) {
    // get is called again on every injection, so the Provider alone decides whether activities
    // share one handler or get separate ones.
    injectAnalyticsEventHandler(instance, analyticsEventHandlerProvider.get());
  }

  public static MembersInjector<IpActivity> create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    return new IpActivity_MembersInjector(analyticsEventHandlerProvider);
  }

  public static void injectAnalyticsEventHandler(IpActivity instance,
      AnalyticsEventHandler analyticsEventHandler) {
    instance.analyticsEventHandler = analyticsEventHandler;
  }
}

/*
 * Fills a SplashActivity's analytics handler: create wraps a provider, and injectMembers draws one
 * handler from it and writes it into the activity's field.
 */
package th.co.jalnevia.bullvpn.ui.splash;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private SplashActivity_MembersInjector(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Reads the provider on each call rather than caching it, so every injected activity gets
    // whatever the provider returns at that moment.
    injectAnalyticsEventHandler(instance, analyticsEventHandlerProvider.get());
  }

  public static MembersInjector<SplashActivity> create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    return new SplashActivity_MembersInjector(analyticsEventHandlerProvider);
  }

  /**
   * Writes the field directly, so the field must stay non-private; callers can use this without a
   * provider.
   */
  public static void injectAnalyticsEventHandler(SplashActivity instance,
      AnalyticsEventHandler analyticsEventHandler) {
    instance.analyticsEventHandler = analyticsEventHandler;
  }
}

/*
 * Fills a ShareActivity's analytics handler: create wraps a provider, and injectMembers draws one
 * handler from it and writes it into the activity's field.
 */
package th.co.jalnevia.bullvpn.ui.share;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class ShareActivity_MembersInjector implements MembersInjector<ShareActivity> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private ShareActivity_MembersInjector(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
  }

  @Override
  public void injectMembers(ShareActivity instance) {
    // Reads the provider on each call rather than caching it, so every injected activity gets
    // whatever the provider returns at that moment.
    injectAnalyticsEventHandler(instance, analyticsEventHandlerProvider.get());
  }

  public static MembersInjector<ShareActivity> create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    return new ShareActivity_MembersInjector(analyticsEventHandlerProvider);
  }

  /**
   * Writes the field directly, so the field must stay non-private; callers can use this without a
   * provider.
   */
  public static void injectAnalyticsEventHandler(ShareActivity instance,
      AnalyticsEventHandler analyticsEventHandler) {
    instance.analyticsEventHandler = analyticsEventHandler;
  }
}

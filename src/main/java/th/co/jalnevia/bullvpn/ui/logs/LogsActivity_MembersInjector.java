/*
 * Assigns LogsActivity's analyticsEventHandler from an AnalyticsEventHandler Provider kept since
 * construction. create builds the injector. injectMembers reads the Provider on each call and
 * forwards the value to the static injectAnalyticsEventHandler, which code holding a handler can
 * also call directly.
 */
package th.co.jalnevia.bullvpn.ui.logs;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class LogsActivity_MembersInjector implements MembersInjector<LogsActivity> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private LogsActivity_MembersInjector(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
  }

  @Override
  public void injectMembers(LogsActivity instance) {
    // The Provider is queried on every call, so reuse of one handler is governed by its scoping.
    injectAnalyticsEventHandler(instance, analyticsEventHandlerProvider.get());
  }

  public static MembersInjector<LogsActivity> create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    return new LogsActivity_MembersInjector(analyticsEventHandlerProvider);
  }

  public static void injectAnalyticsEventHandler(LogsActivity instance,
      AnalyticsEventHandler analyticsEventHandler) {
    instance.analyticsEventHandler = analyticsEventHandler;
  }
}

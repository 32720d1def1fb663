/*
 * Fills RegisterActivity's analyticsEventHandler field once the activity exists. create stores the
 * provider. Each injectMembers call fetches one value from that provider and hands it to the
 * static injectAnalyticsEventHandler, which assigns the field directly. The direct assignment
 * needs the field to be visible within this package, so it cannot be private.
 */
package th.co.jalnevia.bullvpn.ui.register;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private RegisterActivity_MembersInjector(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    injectAnalyticsEventHandler(instance, analyticsEventHandlerProvider.get());
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    return new RegisterActivity_MembersInjector(analyticsEventHandlerProvider);
  }

  public static void injectAnalyticsEventHandler(RegisterActivity instance,
      AnalyticsEventHandler analyticsEventHandler) {
    instance.analyticsEventHandler = analyticsEventHandler;
  }
}

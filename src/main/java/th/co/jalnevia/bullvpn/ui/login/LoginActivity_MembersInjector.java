/*
 * Sets the analyticsEventHandler field of LoginActivity from an AnalyticsEventHandler Provider
 * captured at construction. create returns the injector, and injectMembers reads the Provider once
 * per call before delegating to the static setter. That setter can also be used directly with a
 * handler obtained elsewhere.
 */
package th.co.jalnevia.bullvpn.ui.login;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private LoginActivity_MembersInjector(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Each call pulls a fresh value, so any sharing of the handler depends on how the Provider is
    // scoped.
    injectAnalyticsEventHandler(instance, analyticsEventHandlerProvider.get());
  }

  public static MembersInjector<LoginActivity> create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    return new LoginActivity_MembersInjector(analyticsEventHandlerProvider);
  }

  public static void injectAnalyticsEventHandler(LoginActivity instance,
      AnalyticsEventHandler analyticsEventHandler) {
    instance.analyticsEventHandler = analyticsEventHandler;
  }
}

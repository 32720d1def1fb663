/*
 * Fills the analyticsEventHandler field of a ServerActivity from a Dagger provider. create stores
 * the provider. Each injectMembers call then asks the provider for a value and passes it to the
 * static setter, which assigns the field directly, so that field cannot be private to
 * ServerActivity.
 */
package th.co.jalnevia.bullvpn.ui.server;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ServerActivity_MembersInjector implements MembersInjector<ServerActivity> {
  // This provider is queried again on every injectMembers call, and whether it returns the same
  // instance each time depends on its binding.
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private ServerActivity_MembersInjector(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
  }

  @Override
  public void injectMembers(ServerActivity instance) {
    injectAnalyticsEventHandler(instance, analyticsEventHandlerProvider.get());
  }

  public static MembersInjector<ServerActivity> create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    return new ServerActivity_MembersInjector(analyticsEventHandlerProvider);
  }

  public static void injectAnalyticsEventHandler(ServerActivity instance,
      AnalyticsEventHandler analyticsEventHandler) {
    instance.analyticsEventHandler = analyticsEventHandler;
  }
}

/*
 * Sets the analytics handler on a ContactUsActivity. injectMembers reads the provider once and
 * assigns the result through the static injectAnalyticsEventHandler, which writes the field
 * directly. The value arrives only when injectMembers is called, never at construction, so the
 * field must be accessible from this package.
 */
package th.co.jalnevia.bullvpn.ui.contact;

import dagger.MembersInjector;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;

public final class ContactUsActivity_MembersInjector implements MembersInjector<ContactUsActivity> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private ContactUsActivity_MembersInjector(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
  }

  @Override
  public void injectMembers(ContactUsActivity instance) {
    injectAnalyticsEventHandler(instance, analyticsEventHandlerProvider.get());
  }

  public static MembersInjector<ContactUsActivity> create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider) {
    return new ContactUsActivity_MembersInjector(analyticsEventHandlerProvider);
  }

  public static void injectAnalyticsEventHandler(ContactUsActivity instance,
      AnalyticsEventHandler analyticsEventHandler) {
    // Any earlier value is replaced, and a null argument is stored as it is.
    instance.analyticsEventHandler = analyticsEventHandler;
  }
}

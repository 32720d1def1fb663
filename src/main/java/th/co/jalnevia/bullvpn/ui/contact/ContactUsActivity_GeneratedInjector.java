/*
 * Declares the one method through which a ContactUsActivity receives its injected members.
 */
package th.co.jalnevia.bullvpn.ui.contact;

public interface ContactUsActivity_GeneratedInjector {
  void injectContactUsActivity(ContactUsActivity contactUsActivity);
}

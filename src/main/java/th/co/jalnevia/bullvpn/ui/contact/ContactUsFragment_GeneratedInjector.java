/*
 * Declares the one method through which a ContactUsFragment receives its injected members.
 */
package th.co.jalnevia.bullvpn.ui.contact;

public interface ContactUsFragment_GeneratedInjector {
  void injectContactUsFragment(ContactUsFragment contactUsFragment);
}

/*
 * Declares the hook through which the injector fills a RegisterMessageFragment's members.
 */
package th.co.jalnevia.bullvpn.ui.register;

public interface RegisterMessageFragment_GeneratedInjector {
  void injectRegisterMessageFragment(RegisterMessageFragment registerMessageFragment);
}

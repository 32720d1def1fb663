/*
 * Declares the hook through which the injector fills a RegisterFragment's members.
 */
package th.co.jalnevia.bullvpn.ui.register;

public interface RegisterFragment_GeneratedInjector {
  void injectRegisterFragment(RegisterFragment registerFragment);
}

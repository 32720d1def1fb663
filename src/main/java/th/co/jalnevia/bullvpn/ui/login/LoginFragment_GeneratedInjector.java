/*
 * Declares the one hook a component implements to inject LoginFragment's members.
 */
package th.co.jalnevia.bullvpn.ui.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}

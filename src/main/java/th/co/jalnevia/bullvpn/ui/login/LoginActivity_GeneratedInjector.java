/*
 * Declares the one hook a component implements to inject LoginActivity's fields.
 */
package th.co.jalnevia.bullvpn.ui.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}

/*
 * Declares the hook through which the injector fills a RegisterActivity's members.
 */
package th.co.jalnevia.bullvpn.ui.register;

public interface RegisterActivity_GeneratedInjector {
  void injectRegisterActivity(RegisterActivity registerActivity);
}

/*
 * Declares one inject method for BaseApplication; SingletonC implements it, so the root component
 * offers injectBaseApplication.
 */
package th.co.jalnevia.bullvpn;

public interface BaseApplication_GeneratedInjector {
  void injectBaseApplication(BaseApplication baseApplication);
}

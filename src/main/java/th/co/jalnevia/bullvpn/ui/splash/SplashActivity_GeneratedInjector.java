/*
 * Declares the single method that injects a SplashActivity's dependencies.
 */
package th.co.jalnevia.bullvpn.ui.splash;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}

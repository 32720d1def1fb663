/*
 * Declares the single method that injects a LandingActivity's dependencies.
 */
package th.co.jalnevia.bullvpn.ui.splash;

public interface LandingActivity_GeneratedInjector {
  void injectLandingActivity(LandingActivity landingActivity);
}

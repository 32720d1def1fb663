/*
 * Declares the single method that injects a SplashLoadingFragment's dependencies.
 */
package th.co.jalnevia.bullvpn.ui.splash;

public interface SplashLoadingFragment_GeneratedInjector {
  void injectSplashLoadingFragment(SplashLoadingFragment splashLoadingFragment);
}

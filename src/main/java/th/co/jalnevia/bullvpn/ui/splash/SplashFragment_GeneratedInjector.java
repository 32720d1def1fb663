package th.co.jalnevia.bullvpn.ui.splash;

/**
 * Implemented by the component to fill the injected fields of a SplashFragment.
 */
public interface SplashFragment_GeneratedInjector {
  void injectSplashFragment(SplashFragment splashFragment);
}

/*
 * Declares the method a Dagger component implements to inject CountrySelectorFragment.
 */
package th.co.jalnevia.bullvpn.ui.home;

public interface CountrySelectorFragment_GeneratedInjector {
  void injectCountrySelectorFragment(CountrySelectorFragment countrySelectorFragment);
}

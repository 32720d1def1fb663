/*
 * Declares the method a Dagger component implements to inject HomeActivity.
 */
package th.co.jalnevia.bullvpn.ui.home;

public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}

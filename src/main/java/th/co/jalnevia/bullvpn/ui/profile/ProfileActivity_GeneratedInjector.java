/*
 * Declares the hook through which the injector fills a ProfileActivity's members.
 */
package th.co.jalnevia.bullvpn.ui.profile;

public interface ProfileActivity_GeneratedInjector {
  void injectProfileActivity(ProfileActivity profileActivity);
}

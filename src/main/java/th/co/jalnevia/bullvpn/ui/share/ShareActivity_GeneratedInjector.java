/*
 * Declares the single method that injects a ShareActivity's dependencies.
 */
package th.co.jalnevia.bullvpn.ui.share;

public interface ShareActivity_GeneratedInjector {
  void injectShareActivity(ShareActivity shareActivity);
}

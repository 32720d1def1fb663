/*
 * Declares the single method that injects an UpgradeActivity's dependencies.
 */
package th.co.jalnevia.bullvpn.ui.upgrade;

public interface UpgradeActivity_GeneratedInjector {
  void injectUpgradeActivity(UpgradeActivity upgradeActivity);
}

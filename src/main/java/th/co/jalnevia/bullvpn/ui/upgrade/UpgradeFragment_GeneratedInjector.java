/*
 * Declares the single method that injects an UpgradeFragment's dependencies.
 */
package th.co.jalnevia.bullvpn.ui.upgrade;

public interface UpgradeFragment_GeneratedInjector {
  void injectUpgradeFragment(UpgradeFragment upgradeFragment);
}

/*
 * Declares the one method through which an AccountFragment receives its injected members.
 */
package th.co.jalnevia.bullvpn.ui.account;

public interface AccountFragment_GeneratedInjector {
  void injectAccountFragment(AccountFragment accountFragment);
}

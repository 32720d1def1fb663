/*
 * Declares the one method through which an AccountActivity receives its injected members.
 */
package th.co.jalnevia.bullvpn.ui.account;

public interface AccountActivity_GeneratedInjector {
  void injectAccountActivity(AccountActivity accountActivity);
}

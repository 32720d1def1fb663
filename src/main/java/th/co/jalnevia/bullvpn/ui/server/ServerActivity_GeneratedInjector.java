/*
 * Declares the hook through which Hilt injects the fields of ServerActivity.
 */
package th.co.jalnevia.bullvpn.ui.server;

public interface ServerActivity_GeneratedInjector {
  void injectServerActivity(ServerActivity serverActivity);
}

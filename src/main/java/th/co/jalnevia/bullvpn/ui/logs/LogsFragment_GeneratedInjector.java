/*
 * Declares the one hook a component implements to inject LogsFragment's members.
 */
package th.co.jalnevia.bullvpn.ui.logs;

public interface LogsFragment_GeneratedInjector {
  void injectLogsFragment(LogsFragment logsFragment);
}

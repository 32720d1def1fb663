/*
 * Declares the one hook a component implements to inject LogsActivity's fields.
 */
package th.co.jalnevia.bullvpn.ui.logs;

public interface LogsActivity_GeneratedInjector {
  void injectLogsActivity(LogsActivity logsActivity);
}

/*
 * Declares the one hook a component implements to inject IpActivity's fields.
 */
package th.co.jalnevia.bullvpn.ui.ip;

public interface IpActivity_GeneratedInjector {
  void injectIpActivity(IpActivity ipActivity);
}
